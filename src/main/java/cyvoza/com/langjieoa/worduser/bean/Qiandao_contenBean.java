package cyvoza.com.langjieoa.worduser.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the monthly attendance statistics: its title "name(n)" and its sign-in records.
 * groupdata starts empty, since a group without records never gets setGroupdata.
 */
public class Qiandao_contenBean {
    private String groupname;
    private List<GroupdataBean> groupdata = new ArrayList<>();

    public String getGroupname() { return groupname; }
    public void setGroupname(String groupname) { this.groupname = groupname; }
    public List<GroupdataBean> getGroupdata() { return groupdata; }
    public void setGroupdata(List<GroupdataBean> groupdata) { this.groupdata = groupdata; }

    /** One sign-in record; work_time is formatted "yyyy-MM-dd HH:mm". */
    public static class GroupdataBean {
        private String work_time;

        public String getWork_time() { return work_time; }
        public void setWork_time(String work_time) { this.work_time = work_time; }
    }
}
