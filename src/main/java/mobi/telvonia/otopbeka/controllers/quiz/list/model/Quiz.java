package mobi.telvonia.otopbeka.controllers.quiz.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bc;

public class Quiz extends RealmObject implements bc {

    @SerializedName("id")
    @Expose
    private Integer quizId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("limit")
    @Expose
    private Integer limit;

    /**
     * Time is the only value with a public setter; everything else arrives from JSON or through
     * the short setters.
     */
    @SerializedName("time")
    @Expose
    private Long time;

    @SerializedName("update_time")
    @Expose
    private String updateTime;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Thresholds and their texts arrive as strings, not numbers, so callers must parse them and
     * handle null when a key is absent.
     */
    @SerializedName("threshold_1")
    @Expose
    private String threshold1;

    @SerializedName("threshold_2")
    @Expose
    private String threshold2;

    @SerializedName("threshold_3")
    @Expose
    private String threshold3;

    @SerializedName("threshold_4")
    @Expose
    private String threshold4;

    @SerializedName("threshold_text_1")
    @Expose
    private String thresholdText1;

    @SerializedName("threshold_text_2")
    @Expose
    private String thresholdText2;

    @SerializedName("threshold_text_3")
    @Expose
    private String thresholdText3;

    @SerializedName("threshold_text_4")
    @Expose
    private String thresholdText4;

    /**
     * Location is a raw string that LocationParser turns into a point. Null means the list row
     * shows no distance and no map button.
     */
    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Radius is subtracted from a distance in metres in the list holder, so it is treated as
     * metres. It must be non-null whenever a location is set, because it is unboxed there.
     */
    @SerializedName("radius")
    @Expose
    private Integer radius;

    /**
     * Realm requires a public no-argument constructor.
     */
    public Quiz() {
    }

    public Integer getId() {
        return a();
    }

    public String getName() {
        return b();
    }

    public String getImage() {
        return f();
    }

    public Integer getLimit() {
        return g();
    }

    public Long getTime() {
        return h();
    }

    public void setTime(Long time) {
        a(time);
    }

    public String getThreshold1() {
        return k();
    }

    public String getThreshold2() {
        return l();
    }

    public String getThreshold3() {
        return m();
    }

    public String getThreshold4() {
        return n();
    }

    public String getThresholdText1() {
        return o();
    }

    public String getThresholdText2() {
        return p();
    }

    public String getThresholdText3() {
        return q();
    }

    public String getThresholdText4() {
        return r();
    }

    public String getLocation() {
        return s();
    }

    public Integer getRadius() {
        return t();
    }

    /**
     * Returns the name, which is null when the JSON had no "name" key.
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public Integer a() {
        return quizId;
    }

    @Override
    public void a(Integer quizId) {
        this.quizId = quizId;
    }

    @Override
    public void a(Long time) {
        this.time = time;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void b(Integer limit) {
        this.limit = limit;
    }

    @Override
    public void b(String image) {
        this.image = image;
    }

    @Override
    public void c(Integer radius) {
        this.radius = radius;
    }

    @Override
    public void c(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void d(String email) {
        this.email = email;
    }

    @Override
    public void e(String threshold1) {
        this.threshold1 = threshold1;
    }

    @Override
    public String f() {
        return image;
    }

    @Override
    public void f(String threshold2) {
        this.threshold2 = threshold2;
    }

    @Override
    public Integer g() {
        return limit;
    }

    @Override
    public void g(String threshold3) {
        this.threshold3 = threshold3;
    }

    @Override
    public Long h() {
        return time;
    }

    @Override
    public void h(String threshold4) {
        this.threshold4 = threshold4;
    }

    @Override
    public String i() {
        return updateTime;
    }

    @Override
    public void i(String thresholdText1) {
        this.thresholdText1 = thresholdText1;
    }

    @Override
    public String j() {
        return email;
    }

    @Override
    public void j(String thresholdText2) {
        this.thresholdText2 = thresholdText2;
    }

    @Override
    public String k() {
        return threshold1;
    }

    @Override
    public void k(String thresholdText3) {
        this.thresholdText3 = thresholdText3;
    }

    @Override
    public String l() {
        return threshold2;
    }

    @Override
    public void l(String thresholdText4) {
        this.thresholdText4 = thresholdText4;
    }

    @Override
    public String m() {
        return threshold3;
    }

    @Override
    public void m(String location) {
        this.location = location;
    }

    @Override
    public String n() {
        return threshold4;
    }

    @Override
    public String o() {
        return thresholdText1;
    }

    @Override
    public String p() {
        return thresholdText2;
    }

    @Override
    public String q() {
        return thresholdText3;
    }

    @Override
    public String r() {
        return thresholdText4;
    }

    @Override
    public String s() {
        return location;
    }

    @Override
    public Integer t() {
        return radius;
    }
}
