/*
 * String holder for one request row: status and icon_type stay as code strings and addtime as raw
 * seconds text, with no parsing, so callers convert them.
 */
package cyvoza.com.langjieoa.worduser.bean;

/**
 * Request row: applicant, status ("0"-"3"), avatar, time (s) and icon_type ("1" goods, "2" expense, "3" leave).
 */
public class UnionBean {
    private String id, name, status, avatar, addtime, icon_type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAddtime() { return addtime; }
    /**
     * addtime counts seconds, so it must be multiplied by 1000 before use as Java milliseconds,
     * e.g. "1" becomes 1000 ms.
     */
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getIcon_type() { return icon_type; }
    public void setIcon_type(String icon_type) { this.icon_type = icon_type; }
}
