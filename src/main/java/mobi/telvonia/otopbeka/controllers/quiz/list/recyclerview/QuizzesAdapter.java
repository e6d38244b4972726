/*
 * Shows quizzes in a RecyclerView by handing every decision to QuizListPresenter. The presenter
 * gives the item count, binds each holder's data, starts its animation and resets it on detach.
 * Each row is inflated from quiz_item and wrapped in a QuizzesHolder that shares the same
 * presenter and context.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListPresenter;

public class QuizzesAdapter extends RecyclerView.Adapter {

    /**
     * The presenter that all callbacks delegate to; it is also passed on to every holder.
     */
    private final QuizListPresenter viewState;
    /**
     * Handed to each holder, which casts it to MainActivity, so it must be that activity.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder makes only QuizzesHolder instances.
        bindHolder((QuizzesHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((QuizzesHolder) holder);
    }

    public QuizzesAdapter(QuizListPresenter viewState, Context context) {
        this.viewState = viewState;
        this.context = context;
    }

    public QuizzesHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_item, parent, false);
        return new QuizzesHolder(v, context, viewState);
    }

    public void bindHolder(QuizzesHolder holder, int position) {
        // Data is bound before the animation starts for the same position.
        viewState.bindItem(position, holder, context);
        viewState.startItemAnimation(position,holder);
    }

    public void detachHolder(QuizzesHolder holder) {
        // Runs the base behaviour before the presenter resets the holder.
        super.onViewDetachedFromWindow(holder);
        viewState.resetItem(holder);
    }

    @Override
    public int getItemCount() {
        return viewState.getItemCount();
    }
}
