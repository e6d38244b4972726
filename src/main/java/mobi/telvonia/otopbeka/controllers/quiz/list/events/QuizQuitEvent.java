package mobi.telvonia.otopbeka.controllers.quiz.list.events;

/**
 * Has no fields. The user left a quiz.
 */
public class QuizQuitEvent {

}
