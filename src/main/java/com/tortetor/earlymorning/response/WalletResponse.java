package com.tortetor.earlymorning.response;

/**
 * One wallet transaction, from userWallet. Filled by Gson; JSON names equal the field names.
 */
public class WalletResponse {

    String type;
    String amount;
    String created_at;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
