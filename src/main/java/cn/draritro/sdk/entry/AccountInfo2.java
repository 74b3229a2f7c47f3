/*
 * Holds one saved account's name, password, a times count, a phone-registration flag and phone,
 * and renders them as one brace-wrapped record that AccountList joins into a list.
 */
package cn.draritro.sdk.entry;

public class AccountInfo2 {
    private String userName;
    private String userPassword;
    private long times;
    private boolean isPhoneReg;
    private String phone;

    public String getUserName() {
        return userName;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setPhoneReg(boolean phoneReg) {
        isPhoneReg = phoneReg;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AccountInfo2(){}

    public AccountInfo2(String userName, String userPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
    }

    public String toJsonString(){
        // Keys are written bare, and every value, numbers and booleans included, sits inside
        // double quotes. String fields pass through escape first, so an embedded quote or
        // backslash cannot end a value early.
        return "{userName:\""+escape(userName)+"\",userPassword:\""+escape(userPassword)+
                "\",times:\""+times+"\",isPhoneReg:\""+isPhoneReg+"\",phone:\""+escape(phone)+"\"}";
    }

    /**
     * Backslashes are doubled before quotes are escaped. Done the other way round, the backslash
     * just added for a quote would be doubled too: a"b must become a\"b, not a\\"b.
     */
    private static String escape(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public String getPhone() {
        return phone;
    }

    public Long getTimes() {
        return times;
    }

    public boolean isPhoneReg() {
        return isPhoneReg;
    }
}
