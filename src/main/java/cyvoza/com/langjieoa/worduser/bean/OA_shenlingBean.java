/*
 * Holds one goods line as typed, with name, spec, quantity and price each kept as a raw string
 * without parsing, so empty input stays empty.
 */
package cyvoza.com.langjieoa.worduser.bean;

/**
 * One goods line typed on the requisition form.
 */
public class OA_shenlingBean {
    private String name, spec, num, prise;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSpec() { return spec; }
    public void setSpec(String spec) { this.spec = spec; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPrise() { return prise; }
    public void setPrise(String prise) { this.prise = prise; }
}
