package com.valrodor.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region data read with Gson from {"citylist":[{"p":..,"c":[{"n":..,"a":[{"s":..}]}]}]}:
 * provinces, their cities and the cities' districts. Public fields, as PickerUtils reads them.
 */
public class China {
    public List<Province> citylist;

    public static class Province {
        public String p;
        public ArrayList<Area> c;

        public static class Area {
            public String n;
            public ArrayList<Street> a;

            public static class Street {
                public String s;
            }
        }
    }
}
