/*
 * Declares an empty class with no fields, constructors or methods written out.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.events;

public class QuizEventTypeC {

}
