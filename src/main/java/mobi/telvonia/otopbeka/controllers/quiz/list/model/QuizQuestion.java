/*
 * Holds one quiz question parsed by Gson: its text, ten answer slots, ten correct-answer slots and
 * attached media. On first use the answer and correct-answer fields are gathered into lists of ten
 * entries that keep nulls. Indexes 0 to 9 therefore map to JSON numbers 1 to 10, and
 * getAnswerCount is always 10. Recorded hits form a separate results list aligned to the same
 * indexes.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

public class QuizQuestion {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer_1")
    @Expose
    private String answer1;

    @SerializedName("answer_2")
    @Expose
    private String answer2;

    @SerializedName("answer_3")
    @Expose
    private String answer3;

    @SerializedName("answer_4")
    @Expose
    private String answer4;

    @SerializedName("answer_5")
    @Expose
    private String answer5;

    @SerializedName("answer_6")
    @Expose
    private String answer6;

    @SerializedName("answer_7")
    @Expose
    private String answer7;

    @SerializedName("answer_8")
    @Expose
    private String answer8;

    @SerializedName("answer_9")
    @Expose
    private String answer9;

    @SerializedName("answer_10")
    @Expose
    private String answer10;

    @SerializedName("correct_answer_1")
    @Expose
    private Integer correctAnswer1;

    @SerializedName("correct_answer_2")
    @Expose
    private Integer correctAnswer2;

    @SerializedName("correct_answer_3")
    @Expose
    private Integer correctAnswer3;

    @SerializedName("correct_answer_4")
    @Expose
    private Integer correctAnswer4;

    @SerializedName("correct_answer_5")
    @Expose
    private Integer correctAnswer5;

    @SerializedName("correct_answer_6")
    @Expose
    private Integer correctAnswer6;

    @SerializedName("correct_answer_7")
    @Expose
    private Integer correctAnswer7;

    @SerializedName("correct_answer_8")
    @Expose
    private Integer correctAnswer8;

    @SerializedName("correct_answer_9")
    @Expose
    private Integer correctAnswer9;

    @SerializedName("correct_answer_10")
    @Expose
    private Integer correctAnswer10;

    /**
     * Stays null when the JSON has no media key.
     */
    @SerializedName("media")
    @Expose
    private List<NewsMedia> media = null;

    /**
     * Snapshot of the ten correctAnswer fields, taken on the first getCorrectAnswer call.
     */
    private List<Integer> correctAnswers;

    /**
     * Snapshot of the ten answer fields, nulls included, taken on first use.
     */
    private List<String> answers;

    /**
     * Null until the first addResult; after that it holds 0 or 1 per answer index.
     */
    private List<Integer> results;

    public String getQuestion() {
        return question;
    }

    public List<NewsMedia> getMedia() {
        return media;
    }

    /**
     * Stores 1 for a hit and 0 for a miss at the index of the answer it belongs to. Calls come one
     * per shown box, and empty answers get no box, so they are stored as 0 (not checked) first.
     */
    public void addResult(boolean hit) {
        if (results == null) {
            results = new ArrayList<>();
        }
        // Example: answers 1, 2 and 4 are set and answer 3 is empty. The third call finds size 2
        // and an empty answer, pads one 0, stops at the set answer 4 and stores the hit at index
        // 3. The size check keeps getAnswer inside the ten slots.
        while (results.size() < getAnswerCount() && (getAnswer(results.size()) == null || getAnswer(results.size()).equals("")))
            results.add(0);
        results.add(hit ? 1 : 0);
    }

    public List<Integer> getResults() {
        return results;
    }


    public Integer getResult(int i) {
        // Gives null for any index past the recorded results, and for every index before the first
        // addResult.
        if (results == null || i > results.size() -1) return null;
        return results.get(i);
    }

    /**
     * Counts list entries, not filled answers, so the result is 10 even when most slots are null.
     */
    public int getAnswerCount() {
        fillAnswers();

        return answers.size();
    }

    private void fillCorrectAnswers() {
        if (correctAnswers == null) {
            correctAnswers = new ArrayList<>();
            // Arrays.asList keeps the nulls, so this list always has ten entries.
            correctAnswers.addAll(Arrays.asList(correctAnswer1, correctAnswer2, correctAnswer3, correctAnswer4, correctAnswer5,
                    correctAnswer6, correctAnswer7, correctAnswer8, correctAnswer9, correctAnswer10));
        }
    }

    private void fillAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
            answers.addAll(Arrays.asList(answer1, answer2, answer3,answer4, answer5, answer6, answer7, answer8, answer9, answer10));
        }
    }
    /**
     * Index i reads correct_answer_(i+1), which may be null; an index outside 0 to 9 makes
     * ArrayList.get throw.
     */
    public Integer getCorrectAnswer(int i) {
        fillCorrectAnswers();
        return correctAnswers.get(i);
    }

    /**
     * Index i reads answer_(i+1), which may be null or empty.
     */
    public String getAnswer(int i) {
        fillAnswers();
        return answers.get(i);
    }
}
