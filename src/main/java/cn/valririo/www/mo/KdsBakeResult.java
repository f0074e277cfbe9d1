/*
 * Serializable data holder for a record with a uid, user id, client number, creation and update
 * times kept as strings, and store account and company. Equality and hashing use the uid alone.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class KdsBakeResult implements Serializable {

    /**
     * The only field read by equals and hashCode: two objects with the same uid are equal even
     * when every other field differs.
     */
    public long uid;
    public long userId;
    public String clientNo;
    public String createDateTime;
    public String updateDateTime;
    public String storeAccount;
    public String storeCompany;

    public String getClientNo() {
        return clientNo;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getStoreAccount() {
        return storeAccount;
    }

    public String getStoreCompany() {
        return storeCompany;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }

    public void setStoreCompany(String storeCompany) {
        this.storeCompany = storeCompany;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String showClientNo() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as "null"; clientNo "A1" with a null storeCompany gives "A1 (null)".
        sb.append(clientNo).append(" (").append(storeCompany).append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain KdsBakeResult.
        if (o == null || getClass() != o.getClass()) return false;
        KdsBakeResult that = (KdsBakeResult) o;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its halves, as Long.hashCode does; uid (1L
        // << 32) | 1 gives 0.
        return (int) (uid ^ (uid >>> 32));
    }
}
