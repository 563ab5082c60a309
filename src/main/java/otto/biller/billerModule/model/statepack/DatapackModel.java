/*
 * A mutable holder whose fields start as empty strings, false, 0 and the bridge name "Android". A
 * getter returns null only if its setter was given null. Values are filled in one at a time
 * through setters and read back through getters.
 */
package otto.biller.billerModule.model.statepack;

/**
 * What the biller web page may ask the app for (Processor's "request" command): the page to load,
 * the name its JavaScript bridge is registered under, and the member's token, balance, KYC state
 * and civil-registry data.
 */
public class DatapackModel {
    private String url = "";
    /**
     * Has a getter but no setter, so it is "Android" on every instance.
     */
    private String interfaceName = "Android";
    private String token = "";
    private String appsId = "";
    /**
     * A plain boolean, false until setKyc is called.
     */
    private boolean kyc;
    /**
     * A boxed Float that starts at 0; setBalance(null) makes getBalance return null.
     */
    private Float balance = 0f;
    private String ktpNum = "";
    private String fullName = "";
    private String gender = "";
    private String dob = "";
    private String email = "";
    private String phoneNumber = "";
    private String address = "";

    public String getUrl() {
        return url;
    }

    /**
     * The setter is spelled setURL while the getter is getUrl, so callers must use this spelling.
     */
    public void setURL(String url) {
        this.url = url;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public boolean isKyc() {
        return kyc;
    }

    public void setKyc(boolean kyc) {
        this.kyc = kyc;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public String getKtpNum() {
        return ktpNum;
    }

    public void setKtpNum(String ktpNum) {
        this.ktpNum = ktpNum;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
