/*
 * Collects AccountInfo2 entries and joins their toJsonString output into one list record.
 */
package cn.draritro.sdk.entry;

import java.util.ArrayList;

public class AccountList {
    private ArrayList<AccountInfo2> accounts;

    /**
     * On a fresh instance the field is always null here, so every new list starts empty rather
     * than null.
     */
    public AccountList(){if(accounts==null)accounts=new ArrayList<AccountInfo2>();}

    public ArrayList<AccountInfo2> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<AccountInfo2> accounts){this.accounts=accounts;}

    public String toListString(){
        StringBuffer sb = new StringBuffer();
        // An empty list yields null, not an empty record. With two entries the result is
        // {list:[A,B]}, with a comma after every entry except the last.
        if (accounts.size()>0){
            sb.append("{list:[");
            for (int i = 0; i < accounts.size(); i++) {
                if(i!=accounts.size()-1){
                    sb.append(accounts.get(i).toJsonString()).append(",");
                }else {
                    sb.append(accounts.get(i).toJsonString());
                }

            }
            sb.append("]}");
            return sb.toString();
        }else {
            return null;
        }
    }
}
