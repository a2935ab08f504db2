/*
 * Opens Bigkoo pickerview dialogs for the user to choose a value, then writes the chosen label
 * into a TextView and into the BusinessBean's content; a few pickers also post the choice on the
 * default EventBus. Region choices come from three index-aligned static lists that getCityData
 * fills from the city.json asset, so getCityData must have run before any region picker opens. The
 * region callbacks also leave the chosen names in static fields for later reads. Each fixed-choice
 * picker builds its static option list on first use and reuses it afterwards. changeType,
 * getAttNameCode and getAttTypeCode turn display labels into codes and return the empty string for
 * labels they do not know.
 */
package com.valrodor.android.utils;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.valrodor.android.bean.China;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so every caller shares the same region lists, the same option lists and
 * the same last-selection fields.
 */
public class PickerUtils {
    //省
    public static String province = null;
    //市
    public static String city = null;
    //区/县
    public static String cty = null;
    //房产省份
    public static String houseProv = null;
    //房产城市
    public static String houseCity = null;

    /**
     * Holds one entry per province, in the order city.json lists them. getCityData appends and
     * never clears, so each further call adds the whole set again.
     */
    public static ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i. A province with no cities gets a
     * single empty string, so that city index 0 still exists.
     */
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) holds the district names of city j in province i. Each
     * province's list ends with one extra entry holding only the empty string, and that entry is
     * what index 0 reaches when the province has no cities.
     */
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Each list below starts null and is filled once, by its own picker method on that method's
     * first call. The order of a list fixes the index the picker callback receives, and many of
     * the labels are keys in changeType.
     */
    public static ArrayList<String> paySourceList = null;
    public static ArrayList<String> welfareList = null;
    public static ArrayList<String> driveList = null;
    public static ArrayList<String> sexList = null;
    public static ArrayList<String> changeLenderList = null;
    public static ArrayList<String> unitPropertyList = null;
    public static ArrayList<String> houseTypeList = null;
    public static ArrayList<String> houseOwnList = null;
    public static ArrayList<String> marriageTypeList = null;
    public static ArrayList<String> educationList = null;
    public static ArrayList<String> houseList = null;
    public static ArrayList<String> customTypeList = null;
    public static ArrayList<String> carTypeList = null;
    public static ArrayList<String> payTypeList = null;
    public static ArrayList<String> carSideList = null;
    public static ArrayList<String> loanPeriodList = null;

    /**
     * Three-wheel region picker. The callback indexes straight into the static region lists, so
     * getCityData must have filled them first.
     */
    public static void showCityPicker(final TextView view, Context context, final BusinessBean bean) {
        OptionsPickerView pvOptions = new OptionsPickerView(context);
        // The wheels are indexed in step: the first picks province i, the second picks from
        // options2Items.get(i), and the third picks from options3Items.get(i).get(j).
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        // Only the province wheel is set not to wrap around; the city and district wheels wrap.
        pvOptions.setCyclic(false, true, true);
        // Opens with index 1, the second entry, preselected on each wheel.
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The labels are joined with no separator, so province P, city C and district D
                // give "PCD". For a province without cities, both lower parts are the empty
                // strings that getCityData put there, so the text is just the province name.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                view.setText(tx);
                bean.setContent(tx);
                // Stores the three parts separately in the shared static fields and replaces any
                // earlier choice; showWifeProvincePicker writes province and city as well.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                cty = options3Items.get(options1).get(option2).get(options3);
            }
        });
        pvOptions.show();
    }

    /**
     * Two-wheel province and city picker. On selection it writes houseProv and houseCity, not
     * province and city.
     */
    public static void showProvincePicker(final TextView view, Context context, final BusinessBean bean) {
        OptionsPickerView pvOptions = new OptionsPickerView(context);
        // Only the first two region lists are used, so districts are never shown or stored here.
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Shows the province name followed directly by the city name, with no separator.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);
                view.setText(tx);
                bean.setContent(tx);
                houseProv = options1Items.get(options1).getPickerViewText();
                houseCity = options2Items.get(options1).get(option2);
            }
        });
        pvOptions.show();
    }

    /**
     * Same setup and effect as showProvincePicker, including writing houseProv and houseCity, so a
     * choice made here replaces one made there and the reverse.
     */
    public static void showWifeCityPicker(final TextView view, Context context, final BusinessBean bean) {
        OptionsPickerView pvOptions = new OptionsPickerView(context);
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);
                view.setText(tx);
                bean.setContent(tx);
                houseProv = options1Items.get(options1).getPickerViewText();
                houseCity = options2Items.get(options1).get(option2);
            }
        });
        pvOptions.show();
    }

    /**
     * Two-wheel picker that writes the shared province and city fields, the same ones
     * showCityPicker fills. It leaves cty as the last three-wheel choice set it.
     */
    public static void showWifeProvincePicker(final TextView view, Context context, final BusinessBean bean) {
        OptionsPickerView pvOptions = new OptionsPickerView(context);
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2);
                view.setText(tx);
                bean.setContent(tx);
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
            }
        });
        pvOptions.show();
    }

    /**
     * 收入来源
     *
     * @param view
     * @param context
     * @param bean
     */
    public static void showPaySourcePicker(final TextView view, Context context, final BusinessBean bean) {
        // The list is built only while it is still null; later calls reuse the same static list.
        if (paySourceList == null) {
            paySourceList = new ArrayList<>();
            // Each of these labels has a case in changeType, e.g. 工资 maps to SALARY and 其他 to
            // OTHER.
            paySourceList.add("自营");
            paySourceList.add("工资");
            paySourceList.add("分红");
            paySourceList.add("租金");
            paySourceList.add("其他");
        }
        // A new dialog is built on every call; only the option list is shared between calls.
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(paySourceList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index into the list. The second and third arguments carry no
                // meaning on a single wheel and are ignored.
                view.setText(paySourceList.get(options1));
                bean.setContent(paySourceList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showWelfarePicker(final TextView view, Context context, final BusinessBean bean) {
        // 有 and 无 are the same labels used by houseList, so changeType gives HAVE or NOT for
        // either picker.
        if (welfareList == null) {
            welfareList = new ArrayList<>();
            welfareList.add("有");
            welfareList.add("无");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(welfareList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(welfareList.get(options1));
                bean.setContent(welfareList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showDrivePicker(final TextView view, Context context, final BusinessBean bean) {
        // Every label here has a changeType case, e.g. 科目二合格 maps to LEARN and 驾校报名 to SIGNUP.
        if (driveList == null) {
            driveList = new ArrayList<>();
            driveList.add("一年以上驾龄");
            driveList.add("驾驶实习期");
            driveList.add("科目二合格");
            driveList.add("驾校报名");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(driveList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(driveList.get(options1));
                bean.setContent(driveList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showSexPicker(final TextView view, Context context, final BusinessBean bean) {
        // changeType maps these to MALE and FEMALE.
        if (sexList == null) {
            sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(sexList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(sexList.get(options1));
                bean.setContent(sexList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showChangeLenderPicker(final TextView view, Context context, final BusinessBean bean) {
        // Index 0 is 否, so a selection at the first position gives 否. changeType has no case for 否
        // or 是, so either returns the empty string.
        if (changeLenderList == null) {
            changeLenderList = new ArrayList<>();
            changeLenderList.add("否");
            changeLenderList.add("是");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(changeLenderList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(changeLenderList.get(options1));
                bean.setContent(changeLenderList.get(options1));
                // Besides filling the view and the bean, posts the label on the default EventBus
                // inside an AttachChooseEvent tagged with bean.getType(), so a receiver can tell
                // which field the value belongs to.
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent(bean.getType(), changeLenderList.get(options1))));
            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * 单位性质
     *
     * @param view
     * @param context
     */
    public static void showUnitProperty(final TextView view, Context context, final BusinessBean bean) {
        // Only 其他 has a changeType case (OTHER); the other four labels map to the empty string.
        if (unitPropertyList == null) {
            unitPropertyList = new ArrayList<>();
            unitPropertyList.add("企业");
            unitPropertyList.add("事业单位");
            unitPropertyList.add("行政机关");
            unitPropertyList.add("政府");
            unitPropertyList.add("其他");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(unitPropertyList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(unitPropertyList.get(options1));
                bean.setContent(unitPropertyList.get(options1));
                // Posts the same AttachEvent shape as showChangeLenderPicker, tagged with this
                // bean's type.
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent(bean.getType(), unitPropertyList.get(options1))));
            }
        });
        stringOptionsPickerView.show();
    }


    /**
     * 房产类型
     *
     * @param view
     * @param context
     */
    public static void showHouseTypePicker(final TextView view, Context context, final BusinessBean bean) {

        // In changeType the first four labels map to CT1 through CT4 and 拆迁安置房 maps to CT5. 租房 and
        // 无房 have no case and give the empty string.
        if (houseTypeList == null) {
            houseTypeList = new ArrayList<>();
            houseTypeList.add("商品房无贷款");
            houseTypeList.add("商品房有贷款");
            houseTypeList.add("自建房");
            houseTypeList.add("房改房");
            houseTypeList.add("租房");
            houseTypeList.add("拆迁安置房");
            houseTypeList.add("无房");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(houseTypeList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(houseTypeList.get(options1));
                bean.setContent(houseTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();

    }

    /**
     * 房产所有权
     *
     * @param view
     * @param context
     * @param bean
     */
    public static void showHouseOwnPicker(final TextView view, Context context, final BusinessBean bean) {
        // None of these labels has a changeType case, so each of them converts to the empty
        // string.
        if (houseOwnList == null) {
            houseOwnList = new ArrayList<>();
            houseOwnList.add("本人所有");
            houseOwnList.add("配偶所有");
            houseOwnList.add("子女所有");
            houseOwnList.add("父母所有");
            houseOwnList.add("兄弟姐妹所有");
            houseOwnList.add("(外)祖父母所有");
            houseOwnList.add("亲戚所有");
            houseOwnList.add("朋友所有");
            houseOwnList.add("同学所有");
            houseOwnList.add("同事所有");
            houseOwnList.add("岳父母(公婆)所有");
            houseOwnList.add("女婿(儿媳)所有");
            houseOwnList.add("村长所有");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(houseOwnList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(houseOwnList.get(options1));
                bean.setContent(houseOwnList.get(options1));

            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * 婚姻状况
     *
     * @param view
     * @param context
     * @param bean
     */
    public static void showMarriageTypePicker(final TextView view, Context context, final BusinessBean bean) {

        // In list order these map to M1, M2, M3 and M4 in changeType. M3 is also reached by 离异,
        // which this list does not offer.
        if (marriageTypeList == null) {
            marriageTypeList = new ArrayList<>();
            marriageTypeList.add("已婚");
            marriageTypeList.add("未婚");
            marriageTypeList.add("离婚");
            marriageTypeList.add("丧偶");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(marriageTypeList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(marriageTypeList.get(options1));
                bean.setContent(marriageTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * 学历
     *
     * @param view
     * @param context
     * @param bean
     */
    public static void showEducation(final TextView view, Context context, final BusinessBean bean) {
        // None of these labels has a changeType case.
        if (educationList == null) {
            educationList = new ArrayList<>();
            educationList.add("硕士及以上");
            educationList.add("本科");
            educationList.add("专科");
            educationList.add("高中");
            educationList.add("高中以下");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(educationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(educationList.get(options1));
                bean.setContent(educationList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showHousePicker(final TextView view, Context context, final BusinessBean bean) {
        // 有 and 无 convert to HAVE and NOT in changeType.
        if (houseList == null) {
            houseList = new ArrayList<>();
            houseList.add("有");
            houseList.add("无");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(houseList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(houseList.get(options1));
                bean.setContent(houseList.get(options1));
                // Unlike showWelfarePicker, which offers the same two labels, this picker also
                // posts an AttachEvent carrying the bean's type.
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent(bean.getType(), houseList.get(options1))));

            }
        });
        stringOptionsPickerView.show();
    }

    public static void showCustomTypePicker(final TextView view, Context context, final BusinessBean bean) {
        // Each label maps in changeType, e.g. 兄弟姐妹 maps to SIBLING and 亲属 to RELATIVES.
        if (customTypeList == null) {
            customTypeList = new ArrayList<>();
            customTypeList.add("配偶");
            customTypeList.add("父母");
            customTypeList.add("子女");
            customTypeList.add("兄弟姐妹");
            customTypeList.add("亲属");
            customTypeList.add("朋友");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(customTypeList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(customTypeList.get(options1));
                bean.setContent(customTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }


    /**
     * Year-month-day picker. The chosen Date goes through getTime twice, once for the view and
     * once for the bean, and both calls give the same text.
     */
    public static void showTimePicker(final TextView view, Context context, final BusinessBean bean) {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                view.setText(getTime(date));
                bean.setContent(getTime(date));
            }
        });
        pvTime.show();
    }

    /**
     * Formats with pattern yyyy-MM-dd in the default time zone: a four-digit year, then a
     * zero-padded month and day, joined by hyphens. A new SimpleDateFormat is made on each call,
     * so no formatter instance is shared between callers.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static void showCarTypePicker(final TextView view, Context context, final BusinessBean bean) {
        // 新车 and 二手车 map to XC and ESC in changeType; 存量车 has no case.
        if (carTypeList == null) {
            carTypeList = new ArrayList<>();
            carTypeList.add("新车");
            carTypeList.add("二手车");
            carTypeList.add("存量车");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(carTypeList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(carTypeList.get(options1));
                bean.setContent(carTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showPayTypePicker(final TextView view, Context context, final BusinessBean bean) {
        // None of these labels has a changeType case.
        if (payTypeList == null) {
            payTypeList = new ArrayList<>();
            payTypeList.add("现金");
            payTypeList.add("转账");
            payTypeList.add("电汇");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(payTypeList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(payTypeList.get(options1));
                bean.setContent(payTypeList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showCarSidePicker(final TextView view, Context context, final BusinessBean bean) {
        // In list order these map to the digit strings 1 and 2 in changeType.
        if (carSideList == null) {
            carSideList = new ArrayList<>();
            carSideList.add("国产车");
            carSideList.add("进口车");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(carSideList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(carSideList.get(options1));
                bean.setContent(carSideList.get(options1));
            }
        });
        stringOptionsPickerView.show();
    }

    public static void showLoanPeriod(final TextView view, Context context, final BusinessBean bean) {
        if (loanPeriodList == null) {
            loanPeriodList = new ArrayList<>();
            loanPeriodList.add("12期");
            loanPeriodList.add("24期");
            loanPeriodList.add("36期");
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(context);
        stringOptionsPickerView.setPicker(loanPeriodList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                view.setText(loanPeriodList.get(options1));
                bean.setContent(loanPeriodList.get(options1));
                // Unlike the AttachEvent pickers, this posts a CommonChooseEvent that carries the
                // chosen label and a fixed descriptive string instead of the bean type.
                EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(loanPeriodList.get(options1), "贷款期数")));
            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * Maps a display label to a code with one String switch. Any label without a case returns the
     * empty string, and a null label throws NullPointerException, as a switch on a null String
     * always does. Labels that appear in two lists map once, e.g. 其他 from either the income-source
     * list or the unit-property list gives OTHER.
     */
    public static String changeType(String tx) {
        String str = "";
        switch (tx) {
            case "男":
                str = "MALE";
                break;
            case "女":
                str = "FEMALE";
                break;
            case "已婚":
                str = "M1";
                break;
            case "未婚":
                str = "M2";
                break;
            // Two labels fall through to the same code, M3.
            case "离婚":
            case "离异":
                str = "M3";
                break;
            case "丧偶":
                str = "M4";
                break;
            case "一年以上驾龄":
                str = "MORE1";
                break;
            case "驾驶实习期":
                str = "LESS1";
                break;
            case "科目二合格":
                str = "LEARN";
                break;
            case "驾校报名":
                str = "SIGNUP";
                break;
            case "有":
                str = "HAVE";
                break;
            case "无":
                str = "NOT";
                break;
            case "自营":
                str = "SELFRUN";
                break;
            case "工资":
                str = "SALARY";
                break;
            case "分红":
                str = "OUTBON";
                break;
            case "租金":
                str = "RENT";
                break;
            case "其他":
                str = "OTHER";
                break;
            case "商品房无贷款":
                str = "CT1";
                break;
            case "商品房有贷款":
                str = "CT2";
                break;
            case "自建房":
                str = "CT3";
                break;
            case "房改房":
                str = "CT4";
                break;
            case "拆迁安置房":
                str = "CT5";
                break;
            case "配偶":
                str = "SPOUSE";
                break;
            case "父母":
                str = "PARENT";
                break;
            case "子女":
                str = "CHILDREN";
                break;
            case "兄弟姐妹":
                str = "SIBLING";
                break;
            case "亲属":
                str = "RELATIVES";
                break;
            case "朋友":
                str = "FRIEND";
                break;
            case "新车":
                str = "XC";
                break;
            case "二手车":
                str = "ESC";
                break;
            // 皮卡车 and 超龄车 are not offered by carTypeList.
            case "皮卡车":
                str = "PKC";
                break;
            case "超龄车":
                str = "CLC";
                break;
            case "国产车":
                // The car-origin labels return digit strings rather than letter codes.
                str = "1";
                break;
            case "进口车":
                str = "2";
                break;
        }

        return str;
    }

    /**
     * Reads the city.json asset, parses it with Gson into China, and appends one entry per
     * province to each of the three region lists so that they stay index-aligned. Province names
     * come from each entry's p field, city names from n inside c, and district names from s inside
     * a.
     */
    public static void getCityData(Context mContext) {
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open("city.json");
            // The buffer is sized from available() and filled by a single read call; the result is
            // then decoded as one string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Charset names are case-insensitive, so "Utf-8" resolves to UTF-8. An unknown name
            // would throw UnsupportedEncodingException, which is an IOException.
            String json = new String(buffer, "Utf-8");
            System.out.println(json);
            Gson gson = new Gson();
            // Only IOException is caught below. A Gson parse error is an unchecked exception, so
            // it leaves this method, and the finally block still closes the stream.
            China regionData = gson.fromJson(json, China.class);
            for (China.Province data : regionData.citylist) {// ******省级的集合******
                String provinceName = data.p;// ******获取其中的一个省******
                ArrayList<China.Province.Area> options2Items_01_Data = data.c;// *******市级的集合******
                // The id is 0 and the two trailing fields are empty for every province; only the
                // name differs from one entry to the next.
                options1Items.add(new ProvinceBean(0, provinceName, "", ""));
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                ArrayList<String> options2Items_01 = new ArrayList<>();
                // A null city list takes the else branch and becomes [""], so the city wheel still
                // has an index 0 for that province.
                if (options2Items_01_Data != null) {
                    for (China.Province.Area cityName : options2Items_01_Data) {// ******市内循环******
                        options2Items_01.add(cityName.n);
                        ArrayList<China.Province.Area.Street> options3Items_01_Data = cityName.a;// *******区级的集合******
                        ArrayList<String> options3Items_01_01 = new ArrayList<>();
                        if (options3Items_01_Data != null) {
                            for (China.Province.Area.Street areaName : options3Items_01_Data) {// ******区内循环******
                                options3Items_01_01.add(areaName.s);
                            }
                            options3Items_01.add(options3Items_01_01);
                        } else {
                            // A city with a null district list still gets a one-element list
                            // holding the empty string, so district index 0 exists for it.
                            options3Items_01_01.add("");
                            options3Items_01.add(options3Items_01_01);
                        }
                    }
                    options2Items.add(options2Items_01);
                } else {
                    options2Items_01.add("");
                    options2Items.add(options2Items_01);
                }
                // The district list is stored before its trailing entry is added. The entry still
                // appears in options3Items because the stored reference is this same list object.
                options3Items.add(options3Items_01);
                // Example: a province with two cities ends with three district lists, and the
                // third is never reached by a city index. A province with no cities has only this
                // one list, which matches its single empty city at index 0.
                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                options3Items_01_01.add("");
                options3Items_01.add(options3Items_01_01);
            }
        } catch (IOException e) {
            // An IOException can only come from opening, reading or decoding the file. All of
            // these happen before any province is appended, so the lists keep their earlier
            // contents.
            e.printStackTrace();
        } finally {
            // is stays null when opening the asset failed, so close is called only when it was
            // actually opened.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The rules are checked in order and the first match wins. Any name containing 视频 gives 010,
     * so 家访视频 yields 010 rather than 005; 资产照片 gives 006; 资料照片 or 家访照片 gives 005; anything else
     * gives the empty string. A null name throws NullPointerException at the contains call.
     */
    public static String getAttNameCode(String name) {
        String code = "";
        if (name.contains("视频")) {
            code = "010";
        } else if (name.equals("资产照片")) {
            code = "006";
        } else if (name.equals("资料照片") || name.equals("家访照片")) {
            code = "005";
        }
        return code;
    }

    /**
     * Exact-match switch from attachment label to type code. An unmatched label returns the empty
     * string; for example 资料照片, which getAttNameCode does accept, gives "" here. A null type
     * throws NullPointerException at the switch.
     */
    public static String getAttTypeCode(String type) {
        String code = "";
        switch (type) {
            case "抄录视频":
                code = "chaoluvideo";
                break;
            case "问答视频":
                code = "wendavideo";
                break;
            case "家访视频":
                code = "jiafangvideo";
                break;
            case "大额客户视频":
                code = "daekehuvideo";
                break;
            case "家访照片":
                code = "jiafangphoto";
                break;
            case "资产照片":
                code = "zichanphoto";
                break;
            case "结婚证照片":
                code = "jiehunzhengphoto";
                break;
            case "签字照片":
                code = "qianziphoto";
                break;
            case "户口本照片":
                code = "hukoubengphoto";
                break;
            case "大客户公司照片":
                code = "dakehugongsiphoto";
                break;
        }
        return code;
    }
}
