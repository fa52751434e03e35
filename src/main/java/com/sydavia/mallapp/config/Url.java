package com.sydavia.mallapp.config;

public class Url {
    // 운영 웹 주소
    public static final String WEB_URL = "https://www.storefront.example/m/";
    // 앱 API 주소
    public static final String API_URL = "https://www.storefront.example/";
    // 테스트 도메인 게이트에서 고른 웹 주소 (고르지 않으면 운영 주소)
    public static String TEST_DOMAIN_GATE = WEB_URL;

    /**
     * Changes the web address for the whole process; until called, TEST_DOMAIN_GATE stays WEB_URL.
     */
    public static void setTestDomain(String domain) {
        TEST_DOMAIN_GATE = domain;
    }
}
