/*
 * Holds the optional toutiao_cfg block that InitConfig.parse reads: is_open and amount as ints,
 * and the data_type strings, which stay null when that array is empty.
 */
package cn.draritro.sdk.entry;

import java.util.List;

public class ToutiaoConfig {
    private int amount, isOpen;
    private List<String> dataType;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDataType(List<String> dataType) {
        this.dataType = dataType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<String> getDataType() {
        return dataType;
    }

    /**
     * Prints all three fields; a null dataType shows as null.
     */
    @Override
    public String toString() {
        return "TouTiaoConfig{" +
                "amount=" + amount +
                ", isOpen=" + isOpen +
                ", dataType=" + dataType +
                '}';
    }
}
