/*
 * Empty event type; each attached QuizzesHolder recomputes its quiz distance when one is
 * delivered.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.events;

public class LocationEvent {

}
