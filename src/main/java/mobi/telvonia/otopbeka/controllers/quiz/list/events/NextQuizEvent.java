package mobi.telvonia.otopbeka.controllers.quiz.list.events;

/**
 * Has no fields. Asks the quiz list to open the next quiz.
 */
public class NextQuizEvent {

}
