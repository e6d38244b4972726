// Stand-in for Realm Java (io.realm:realm-android-library): the proxy interface that Realm's annotation
// processor generates for mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz, with exactly the accessors the model overrides.
package io.realm;

public interface QuizRealmProxyInterface {
    Integer realmGet$quizId();
    void realmSet$quizId(Integer quizId);
    void realmSet$time(Long time);
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$limit(Integer limit);
    void realmSet$image(String image);
    void realmSet$radius(Integer radius);
    void realmSet$updateTime(String updateTime);
    void realmSet$email(String email);
    void realmSet$threshold1(String threshold1);
    String realmGet$image();
    void realmSet$threshold2(String threshold2);
    Integer realmGet$limit();
    void realmSet$threshold3(String threshold3);
    Long realmGet$time();
    void realmSet$threshold4(String threshold4);
    String realmGet$updateTime();
    void realmSet$thresholdText1(String thresholdText1);
    String realmGet$email();
    void realmSet$thresholdText2(String thresholdText2);
    String realmGet$threshold1();
    void realmSet$thresholdText3(String thresholdText3);
    String realmGet$threshold2();
    void realmSet$thresholdText4(String thresholdText4);
    String realmGet$threshold3();
    void realmSet$location(String location);
    String realmGet$threshold4();
    String realmGet$thresholdText1();
    String realmGet$thresholdText2();
    String realmGet$thresholdText3();
    String realmGet$thresholdText4();
    String realmGet$location();
    Integer realmGet$radius();
}
