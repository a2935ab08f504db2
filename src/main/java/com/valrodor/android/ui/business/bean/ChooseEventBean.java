/*
 * Carries one selection back from a chooser screen: a title plus whichever group of fields the
 * chosen constructor fills. The groups are bank and product with a repayment period; a car name
 * and style id; a dealer with its payee account; a price; a product bean; or a fee bean. There is
 * no no-argument constructor, so every instance starts from one of these six shapes, and all other
 * fields stay null until a setter fills them. CommonChooseEvent wraps an instance as its message.
 */
package com.valrodor.android.ui.business.bean;

public class ChooseEventBean {
    private String bankId;
    private String bankName;
    private String dealerId;
    private String dealerName;
    private String productId;
    private String productName;
    private String repayPeriod;
    private ProductListBean productListBean; // 产品
    private FeeListBean feeListBean; //费用
    private String carName;
    private String carStyleId;
    private String payee;
    private String dealerBankName;
    private String bankAccount;
    /**
     * The one field that all six constructors assign, so it is present whichever shape was built.
     */
    private String title;
    private String price;

    public FeeListBean getFeeListBean() {
        return feeListBean;
    }

    public void setFeeListBean(FeeListBean feeListBean) {
        this.feeListBean = feeListBean;
    }

    public void setProductListBean(ProductListBean productListBean) {
        this.productListBean = productListBean;
    }

    public ProductListBean getProductListBean() {
        return productListBean;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarStyleId(String carStyleId) {
        this.carStyleId = carStyleId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setDealerBankName(String dealerBankName) {
        this.dealerBankName = dealerBankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    public String getTitle() {
        return title;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarStyleId() {
        return carStyleId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getPayee() {
        return payee;
    }

    public String getDealerBankName() {
        return dealerBankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Bank-and-product shape: the dealer, car, price and bean fields stay null.
     */
    public ChooseEventBean(String bankId, String bankName, String productId, String productName, String repayPeriod, String title) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.productId = productId;
        this.productName = productName;
        this.repayPeriod = repayPeriod;
        this.title = title;
    }


    /**
     * Car shape: only carName, carStyleId and title are set.
     */
    public ChooseEventBean(String carName, String carStyleId, String title) {
        this.carName = carName;
        this.carStyleId = carStyleId;
        this.title = title;
    }


    /**
     * Dealer shape: stores the dealer id and name with the payee, bank name and account; the car,
     * bank-product, price and bean fields stay null.
     */
    public ChooseEventBean(String dealerId, String dealerName, String payee, String dealerBankName, String bankAccount, String title, String payeeTel) {
        this.dealerId = dealerId;
        this.dealerName = dealerName;
        this.payee = payee;
        this.dealerBankName = dealerBankName;
        this.bankAccount = bankAccount;
        this.title = title;
    }

    /**
     * Two String arguments select this overload, so the first one is always taken as the price;
     * for example, ("1000", title) sets price to "1000" and nothing else besides title.
     */
    public ChooseEventBean(String price, String title) {
        this.price = price;
        this.title = title;
    }

    /**
     * Holds the product bean by reference, with only a title beside it.
     */
    public ChooseEventBean(ProductListBean productListBean, String title) {
        this.productListBean = productListBean;
        this.title = title;
    }

    /**
     * Holds the fee bean by reference, with only a title beside it.
     */
    public ChooseEventBean(FeeListBean feeListBean, String title) {
        this.feeListBean = feeListBean;
        this.title = title;
    }
}
