package cyvoza.com.langjieoa.worduser.bean;

import java.io.Serializable;

/**
 * A staff member (approver, report recipient or reader). Serializable: it travels in Intent extras
 * between the forms and the picker. status/time are an approver's decision and its formatted time.
 */
public class PersonalBean implements Serializable {
    private String accountName, accountId, avatar, workerName, status, time;

    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getWorkerName() { return workerName; }
    public void setWorkerName(String workerName) { this.workerName = workerName; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
