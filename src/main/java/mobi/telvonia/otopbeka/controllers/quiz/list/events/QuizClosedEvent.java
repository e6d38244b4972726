package mobi.telvonia.otopbeka.controllers.quiz.list.events;

/**
 * Has no fields. A quiz screen was destroyed.
 */
public class QuizClosedEvent {

}
