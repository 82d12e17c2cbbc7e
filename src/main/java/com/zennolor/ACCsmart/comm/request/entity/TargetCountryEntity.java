package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

/**
 * Reply of the country list request: one entry per country that can be chosen.
 */
public class TargetCountryEntity {
    private List<CountryListBean> countryList;

    public List<CountryListBean> getCountryList() {
        return countryList;
    }

    public static class CountryListBean {
        /** Country name as shown in the list. */
        private String country;

        public String getCountry() {
            return country;
        }
    }
}
