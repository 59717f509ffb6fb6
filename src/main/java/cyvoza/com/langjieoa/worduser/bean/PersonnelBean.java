package cyvoza.com.langjieoa.worduser.bean;

import java.util.List;

/**
 * A department of the staff picker: its name and its members.
 */
public class PersonnelBean {
    private String name;
    private List<PersonalBean> list;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<PersonalBean> getList() { return list; }
    public void setList(List<PersonalBean> list) { this.list = list; }
}
