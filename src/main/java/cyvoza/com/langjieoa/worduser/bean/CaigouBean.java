/*
 * Plain holder for one goods line, with all five values kept as strings exactly as they were set
 * and no checks or conversion.
 */
package cyvoza.com.langjieoa.worduser.bean;

/**
 * One goods line of a requisition detail.
 */
public class CaigouBean {
    /**
     * Both price and univalent are stored; nothing here relates them to each other or computes
     * either from amount.
     */
    private String name, specification, amount, price, univalent;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSpecification() { return specification; }
    public void setSpecification(String specification) { this.specification = specification; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getUnivalent() { return univalent; }
    public void setUnivalent(String univalent) { this.univalent = univalent; }
}
