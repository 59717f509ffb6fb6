package cyvoza.com.langjieoa.worduser.bean;

/**
 * OA notice row; addtime is already formatted, content holds the server's desc.
 */
public class NoticeBean {
    private String id, title, content, addtime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
