/*
 * Holds one quiz as parsed from JSON by Gson and stored as a Realm object. Each field carries the
 * JSON key it maps to, and @Expose marks it for Gson setups that accept only exposed fields.
 * Public getters never read fields directly; they go through the realmGet$ accessors, so a
 * subclass overriding those accessors changes what the getters return. Writes arrive through Gson,
 * the realmSet$ accessors or setTime. QuizzesHolder reads the name, location and radius to decide
 * whether a quiz is within reach.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.QuizRealmProxyInterface;

public class Quiz extends RealmObject implements QuizRealmProxyInterface {

    /**
     * Filled from the JSON key "id" and returned by getId; it stays null when that key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer quizId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Read only through getLimit; nothing in this class interprets the value.
     */
    @SerializedName("limit")
    @Expose
    private Integer limit;

    /**
     * Time is the only value with a public setter; everything else arrives from JSON or through
     * the realmSet$ setters.
     */
    @SerializedName("time")
    @Expose
    private Long time;

    /**
     * Has no public getter and can be read only through realmGet$updateTime.
     */
    @SerializedName("update_time")
    @Expose
    private String updateTime;

    /**
     * Like updateTime, it can be read only through its realmGet$ accessor.
     */
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Thresholds 1 to 4 and threshold texts 1 to 4 are each kept as raw strings; nothing in this
     * class parses them or links one to another.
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
     * Raw location string. QuizzesHolder turns it into a Location with LocationParser and hides
     * the location button when parsing yields null.
     */
    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Radius in metres as QuizzesHolder uses it, subtracting it from the straight-line distance to
     * the user; it must be non-null there because it is unboxed.
     */
    @SerializedName("radius")
    @Expose
    private Integer radius;

    /**
     * Public no-argument constructor, which both Gson and Realm need in order to create instances.
     */
    public Quiz() {
    }

    /**
     * Returns quizId, which the JSON sends as "id"; the value comes through the accessor
     * unchanged, so null is returned as null.
     */
    public Integer getId() {
        return realmGet$quizId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getImage() {
        return realmGet$image();
    }

    public Integer getLimit() {
        return realmGet$limit();
    }

    public Long getTime() {
        return realmGet$time();
    }

    /**
     * Writes through realmSet$time, so reads and writes use the same accessor path.
     */
    public void setTime(Long time) {
        realmSet$time(time);
    }

    public String getThreshold1() {
        return realmGet$threshold1();
    }

    public String getThreshold2() {
        return realmGet$threshold2();
    }

    public String getThreshold3() {
        return realmGet$threshold3();
    }

    public String getThreshold4() {
        return realmGet$threshold4();
    }

    public String getThresholdText1() {
        return realmGet$thresholdText1();
    }

    public String getThresholdText2() {
        return realmGet$thresholdText2();
    }

    public String getThresholdText3() {
        return realmGet$thresholdText3();
    }

    public String getThresholdText4() {
        return realmGet$thresholdText4();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public Integer getRadius() {
        return realmGet$radius();
    }

    /**
     * Shows the quiz by its name, so printing it yields the name; gives null when no name was set,
     * because getName passes the field straight through.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * The accessors from here down are the QuizRealmProxyInterface members, and each one reads or
     * writes only its own field, with no checks or conversion.
     */
    @Override
    public Integer realmGet$quizId() {
        return quizId;
    }

    @Override
    public void realmSet$quizId(Integer quizId) {
        this.quizId = quizId;
    }

    @Override
    public void realmSet$time(Long time) {
        this.time = time;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$limit(Integer limit) {
        this.limit = limit;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$radius(Integer radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$updateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$threshold1(String threshold1) {
        this.threshold1 = threshold1;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$threshold2(String threshold2) {
        this.threshold2 = threshold2;
    }

    @Override
    public Integer realmGet$limit() {
        return limit;
    }

    @Override
    public void realmSet$threshold3(String threshold3) {
        this.threshold3 = threshold3;
    }

    @Override
    public Long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$threshold4(String threshold4) {
        this.threshold4 = threshold4;
    }

    @Override
    public String realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$thresholdText1(String thresholdText1) {
        this.thresholdText1 = thresholdText1;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$thresholdText2(String thresholdText2) {
        this.thresholdText2 = thresholdText2;
    }

    @Override
    public String realmGet$threshold1() {
        return threshold1;
    }

    @Override
    public void realmSet$thresholdText3(String thresholdText3) {
        this.thresholdText3 = thresholdText3;
    }

    @Override
    public String realmGet$threshold2() {
        return threshold2;
    }

    @Override
    public void realmSet$thresholdText4(String thresholdText4) {
        this.thresholdText4 = thresholdText4;
    }

    @Override
    public String realmGet$threshold3() {
        return threshold3;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public String realmGet$threshold4() {
        return threshold4;
    }

    @Override
    public String realmGet$thresholdText1() {
        return thresholdText1;
    }

    @Override
    public String realmGet$thresholdText2() {
        return thresholdText2;
    }

    @Override
    public String realmGet$thresholdText3() {
        return thresholdText3;
    }

    @Override
    public String realmGet$thresholdText4() {
        return thresholdText4;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it, like the distance check in
     * QuizzesHolder, needs it to be set.
     */
    @Override
    public Integer realmGet$radius() {
        return radius;
    }
}
