package cyvoza.com.langjieoa.worduser.bean;

/**
 * Leave category: id and name (the server's title).
 */
public class OA_qinjiaTypeBean {
    private String id, name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
