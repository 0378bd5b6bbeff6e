/*
 * Holds a deposit account's three balances as text plus a boolean switch, each set and read
 * through a plain accessor.
 */
package com.dorritix.hygj.db.model;

public class PCouriersDepositAccount {
    /**
     * totalBalance : 310.00
     * rechargeBalance : 300.00
     * incomeBalance : 10.00
     * newRechargeSwitch : true
     */

    String totalBalance;
    /**
     * Nothing here computes totalBalance. In the example above, 310.00 equals 300.00 plus 10.00,
     * but keeping that sum is left to whoever sets the fields. The amounts are text, so parse
     * them, for instance with BigDecimal, before any arithmetic.
     */
    String rechargeBalance;
    String incomeBalance;
    boolean newRechargeSwitch;

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public boolean isNewRechargeSwitch() {
        return newRechargeSwitch;
    }

    public void setIncomeBalance(String incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public void setNewRechargeSwitch(boolean newRechargeSwitch) {
        this.newRechargeSwitch = newRechargeSwitch;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }
}
