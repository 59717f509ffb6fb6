/*
 * Mutable holder for one work report. Every field is a string with a plain getter and setter, so
 * times and the report type stay unparsed and any checking is left to the code that reads them.
 */
package cyvoza.com.langjieoa.worduser.bean;

/**
 * Work report row: author, time, the four texts and type ("1" day, "2" week, "3" month).
 */
public class OA_RizhiBean {
    /**
     * type holds its code as text, and nothing here rejects other values.
     */
    private String id, name, avatar, addtime, complete, summary, plan, coordinate, type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getComplete() { return complete; }
    public void setComplete(String complete) { this.complete = complete; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getPlan() { return plan; }
    public void setPlan(String plan) { this.plan = plan; }
    public String getCoordinate() { return coordinate; }
    public void setCoordinate(String coordinate) { this.coordinate = coordinate; }
    /**
     * There is no default, so a type that was never set stays null.
     */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
