/*
 * Gathers a version string and a URL string for each of many separately named resources into one
 * mutable object. Each resource is a small nested class with public version and url fields. The
 * outer class holds one reference per resource behind a plain getter and setter pair. Nothing is
 * validated, defaulted or copied: a reference that was never set stays null. A caller therefore
 * has to null-check both the entry and its two strings before use.
 */
package com.zennolor.ACCsmart.comm.request.entity;

/**
 * There is no declared constructor, so the implicit no-argument one creates an instance with every
 * field null, and values enter only through the setters.
 */
public class VersionEntity {
    /**
     * Field names match the getter and setter names exactly, so each bean property is named after
     * the field, not the nested type; renaming a field renames that property.
     */
    private NanoEVisualization nanoeVisualization;
    /**
     * The field name and its type differ here (nanoeIntroductionAndroid holds a NanoEInduction),
     * and the same goes for usrWithdraw holding a UserWithdraw; the accessors follow the field
     * name.
     */
    private NanoEInduction nanoeIntroductionAndroid;
    private UserWithdraw usrWithdraw;
    private CopyrightAndroid copyrightAndroid;
    private ParameterAndroid parameterAndroid;
    private AlexaAppUrl alexaAppUrl;
    private GooglePrivacyNotice googlePrivacyNotice;
    private PlaidPrivacyNotice plaidPrivacyNotice;
    private A2WFaq a2wFaq;
    private LawFallbackUrl lawFallbackUrl;
    private PdpAuthUrl pdpAuthUrl;
    /**
     * Short field names such as temp, language and splash hold types whose names end in Version;
     * the declared type, not the field name, decides which nested class may be stored.
     */
    private TempVersion temp;
    private IconIAQVersion iconIAQ;
    private LanguageIAQVersion languageIAQ;
    private LanguageVersion language;
    private IconCacVersion iconCac;
    private ManualIAQPath manualIAQ;
    private ManualCacEasyRcBean manualCacEasyRc;
    private ManualCacPath manualCac;
    private ManualBuiltInPath manualBuiltIn;
    private ManualPath manual;
    private SplashVersion splash;
    /**
     * appUrl holds an AppUpdatePath, so the app update entry is read through getAppUrl, not a
     * getter named after the type.
     */
    private AppUpdatePath appUrl;
    private ManualZoneCBean manualCacZone;
    private A2wPath a2w;
    private UsrRegisterPath usrRegister;
    private PwdResetPath pwdReset;
    private SvcCountry svcCountry;
    private ServicePlusCountry servicePlusCountry;
    private DemoPath demo;
    private FaqPath faq;
    private IaqUrl iaqUrl;

    /**
     * Getters return the stored reference itself, and version and url are public and mutable, so a
     * caller that edits the returned object changes what this holder reports afterwards.
     */
    public NanoEVisualization getNanoeVisualization() {
        return nanoeVisualization;
    }

    /**
     * Setters store the argument as given, null included, and keep no copy, so the caller and this
     * holder share the same nested object from then on.
     */
    public void setNanoeVisualization(NanoEVisualization nanoeVisualization) {
        this.nanoeVisualization = nanoeVisualization;
    }

    public NanoEInduction getNanoeIntroductionAndroid() {
        return nanoeIntroductionAndroid;
    }

    public void setNanoeIntroductionAndroid(NanoEInduction nanoeIntroductionAndroid) {
        this.nanoeIntroductionAndroid = nanoeIntroductionAndroid;
    }

    public UserWithdraw getUsrWithdraw() {
        return usrWithdraw;
    }

    public void setUsrWithdraw(UserWithdraw usrWithdraw) {
        this.usrWithdraw = usrWithdraw;
    }

    public CopyrightAndroid getCopyrightAndroid() {
        return copyrightAndroid;
    }

    public void setCopyrightAndroid(CopyrightAndroid copyrightAndroid) {
        this.copyrightAndroid = copyrightAndroid;
    }

    public ParameterAndroid getParameterAndroid() {
        return parameterAndroid;
    }

    public void setParameterAndroid(ParameterAndroid parameterAndroid) {
        this.parameterAndroid = parameterAndroid;
    }

    public AlexaAppUrl getAlexaAppUrl() {
        return alexaAppUrl;
    }

    public void setAlexaAppUrl(AlexaAppUrl alexaAppUrl) {
        this.alexaAppUrl = alexaAppUrl;
    }

    public GooglePrivacyNotice getGooglePrivacyNotice() {
        return googlePrivacyNotice;
    }

    public void setGooglePrivacyNotice(GooglePrivacyNotice googlePrivacyNotice) {
        this.googlePrivacyNotice = googlePrivacyNotice;
    }

    public PlaidPrivacyNotice getPlaidPrivacyNotice() {
        return plaidPrivacyNotice;
    }

    public void setPlaidPrivacyNotice(PlaidPrivacyNotice plaidPrivacyNotice) {
        this.plaidPrivacyNotice = plaidPrivacyNotice;
    }

    public A2WFaq getA2wFaq() {
        return a2wFaq;
    }

    public void setA2wFaq(A2WFaq a2wFaq) {
        this.a2wFaq = a2wFaq;
    }

    public LawFallbackUrl getLawFallbackUrl() {
        return lawFallbackUrl;
    }

    public void setLawFallbackUrl(LawFallbackUrl lawFallbackUrl) {
        this.lawFallbackUrl = lawFallbackUrl;
    }

    public PdpAuthUrl getPdpAuthUrl() {
        return pdpAuthUrl;
    }

    public void setPdpAuthUrl(PdpAuthUrl pdpAuthUrl) {
        this.pdpAuthUrl = pdpAuthUrl;
    }

    public TempVersion getTemp() {
        return temp;
    }

    public void setTemp(TempVersion temp) {
        this.temp = temp;
    }

    public IconIAQVersion getIconIAQ() {
        return iconIAQ;
    }

    public void setIconIAQ(IconIAQVersion iconIAQ) {
        this.iconIAQ = iconIAQ;
    }

    public LanguageIAQVersion getLanguageIAQ() {
        return languageIAQ;
    }

    public void setLanguageIAQ(LanguageIAQVersion languageIAQ) {
        this.languageIAQ = languageIAQ;
    }

    public LanguageVersion getLanguage() {
        return language;
    }

    public void setLanguage(LanguageVersion language) {
        this.language = language;
    }

    public IconCacVersion getIconCac() {
        return iconCac;
    }

    public void setIconCac(IconCacVersion iconCac) {
        this.iconCac = iconCac;
    }

    public ManualIAQPath getManualIAQ() {
        return manualIAQ;
    }

    public void setManualIAQ(ManualIAQPath manualIAQ) {
        this.manualIAQ = manualIAQ;
    }

    public ManualCacEasyRcBean getManualCacEasyRc() {
        return manualCacEasyRc;
    }

    public void setManualCacEasyRc(ManualCacEasyRcBean manualCacEasyRc) {
        this.manualCacEasyRc = manualCacEasyRc;
    }

    public ManualCacPath getManualCac() {
        return manualCac;
    }

    public void setManualCac(ManualCacPath manualCac) {
        this.manualCac = manualCac;
    }

    public ManualBuiltInPath getManualBuiltIn() {
        return manualBuiltIn;
    }

    public void setManualBuiltIn(ManualBuiltInPath manualBuiltIn) {
        this.manualBuiltIn = manualBuiltIn;
    }

    public ManualPath getManual() {
        return manual;
    }

    public void setManual(ManualPath manual) {
        this.manual = manual;
    }

    public SplashVersion getSplash() {
        return splash;
    }

    public void setSplash(SplashVersion splash) {
        this.splash = splash;
    }

    public AppUpdatePath getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(AppUpdatePath appUrl) {
        this.appUrl = appUrl;
    }

    public ManualZoneCBean getManualCacZone() {
        return manualCacZone;
    }

    public void setManualCacZone(ManualZoneCBean manualCacZone) {
        this.manualCacZone = manualCacZone;
    }

    /**
     * The A2wPath entry sits under getA2w and the A2WFaq entry under getA2wFaq; the two types have
     * the same shape but are distinct, so neither can be stored in the other's field.
     */
    public A2wPath getA2w() {
        return a2w;
    }

    public void setA2w(A2wPath a2w) {
        this.a2w = a2w;
    }

    public UsrRegisterPath getUsrRegister() {
        return usrRegister;
    }

    public void setUsrRegister(UsrRegisterPath usrRegister) {
        this.usrRegister = usrRegister;
    }

    public PwdResetPath getPwdReset() {
        return pwdReset;
    }

    public void setPwdReset(PwdResetPath pwdReset) {
        this.pwdReset = pwdReset;
    }

    public SvcCountry getSvcCountry() {
        return svcCountry;
    }

    public void setSvcCountry(SvcCountry svcCountry) {
        this.svcCountry = svcCountry;
    }

    public ServicePlusCountry getServicePlusCountry() {
        return servicePlusCountry;
    }

    public void setServicePlusCountry(ServicePlusCountry servicePlusCountry) {
        this.servicePlusCountry = servicePlusCountry;
    }

    public DemoPath getDemo() {
        return demo;
    }

    public void setDemo(DemoPath demo) {
        this.demo = demo;
    }

    /**
     * For example, after setFaq(f) with f.url assigned, getFaq().url yields that string; if setFaq
     * was never called, getFaq() returns null and reading getFaq().url throws
     * NullPointerException.
     */
    public FaqPath getFaq() {
        return faq;
    }

    public void setFaq(FaqPath faq) {
        this.faq = faq;
    }

    public IaqUrl getIaqUrl() {
        return iaqUrl;
    }

    public void setIaqUrl(IaqUrl iaqUrl) {
        this.iaqUrl = iaqUrl;
    }

    /**
     * Every nested class has the same two public String fields and no methods. They differ only as
     * types, which lets the compiler stop one resource's entry from being placed in another
     * resource's field.
     */
    public static class NanoEVisualization{
        /**
         * version and url are independent; nothing checks that they belong together, and either
         * may be null even when the entry object exists.
         */
        public String version;
        public String url;
    }

    public static class NanoEInduction{
        public String version;
        public String url;
    }

    public static class UserWithdraw{
        public String version;
        public String url;
    }

    public static class CopyrightAndroid{
        public String version;
        public String url;
    }

    public static class ParameterAndroid{
        public String version;
        public String url;
    }

    public static class AlexaAppUrl{
        public String version;
        public String url;
    }

    public static class GooglePrivacyNotice{
        public String version;
        public String url;
    }

    public static class PlaidPrivacyNotice{
        public String version;
        public String url;
    }

    public static class A2WFaq{
        public String version;
        public String url;
    }

    public static class LawFallbackUrl{
        public String version;
        public String url;
    }

    public static class PdpAuthUrl{
        public String version;
        public String url;
    }

    public static class DataMigrationFlg{
        public String version;
        public String url;
    }

    public static class TempIAQVersion{
        public String version;
        public String url;
    }

    public static class TempVersion{
        public String version;
        public String url;
    }

    public static class IconIAQVersion{
        public String version;
        public String url;
    }

    public static class LanguageIAQVersion{
        public String version;
        public String url;
    }

    public static class LanguageVersion{
        public String version;
        public String url;
    }

    public static class IconCacVersion{
        public String version;
        public String url;
    }

    public static class ManualIAQPath{
        public String version;
        public String url;
    }

    public static class ManualCacEasyRcBean{
        public String version;
        public String url;
    }

    public static class ManualCacPath{
        public String version;
        public String url;
    }

    public static class ManualBuiltInPath{
        public String version;
        public String url;
    }

    public static class ManualPath{
        public String version;
        public String url;
    }

    public static class SplashVersion{
        public String version;
        public String url;
    }

    public static class ManualZoneCBean{
        public String version;
        public String url;
    }

    public static class AppUpdatePath{
        public String version;
        public String url;
    }

    public static class A2wPath{
        public String version;
        public String url;
    }

    public static class UsrRegisterPath{
        public String version;
        public String url;
    }

    public static class PwdResetPath{
        public String version;
        public String url;
    }

    public static class SvcCountry{
        public String version;
        public String url;
    }

    public static class ServicePlusCountry{
        public String version;
        public String url;
    }

    public static class DemoPath{
        public String version;
        public String url;
    }

    public static class FaqPath{
        public String version;
        public String url;
    }

    /**
     * Being static nested classes, these entries can be created without an outer instance, for
     * example new VersionEntity.IaqUrl(), then filled and passed to the matching setter.
     */
    public static class IaqUrl{
        public String version;
        public String url;
    }
}
