/*
 * Holds a car choice at three levels, brand, series and style, each as an id and a name, plus the
 * brand's abbreviation stored as given. It can be filled all at once through the seven-argument
 * constructor, or piecemeal through setters after the empty one. Nothing links the levels, so a
 * series id is not checked against its brand.
 */
package com.valrodor.android.ui.business.bean;

public class CommonCarBean {
    private  String  carBrandId;
    private  String  carBrandName;
    private  String  brandPinyin; //品牌缩写

    private  String  carSeriesId;
    private  String  carSeriesName;

    private  String  carStyleId;
    private  String  carStyleName;

    /**
     * Leaves every field null for step-by-step filling through the setters.
     */
    public CommonCarBean() {
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setBrandPinyin(String brandPinyin) {
        this.brandPinyin = brandPinyin;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setCarStyleId(String carStyleId) {
        this.carStyleId = carStyleId;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getBrandPinyin() {
        return brandPinyin;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getCarStyleId() {
        return carStyleId;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    /**
     * Arguments run brand, series, style, with the abbreviation third; since all seven are
     * Strings, passing them out of order swaps values without any error.
     */
    public CommonCarBean(String carBrandId, String carBrandName, String brandPinyin, String carSeriesId,
                         String carSeriesName, String carStyleId, String carStyleName) {
        this.carBrandId = carBrandId;
        this.carBrandName = carBrandName;
        this.brandPinyin = brandPinyin;
        this.carSeriesId = carSeriesId;
        this.carSeriesName = carSeriesName;
        this.carStyleId = carStyleId;
        this.carStyleName = carStyleName;
    }
}
