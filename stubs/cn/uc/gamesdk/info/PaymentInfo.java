package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's payment request; not the real SDK. */
public class PaymentInfo {
    public String roleId, roleName, grade, transactionNumCP;
    public float amount;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }
}
