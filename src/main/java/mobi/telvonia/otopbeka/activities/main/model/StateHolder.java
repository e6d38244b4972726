package mobi.telvonia.otopbeka.activities.main.model;

public class StateHolder{

    private static StateHolder instance;
    private d.g.b_2<StringPair> state;

    /**
     * Lazily creates the one shared instance on first call, so every caller sees the same state
     * object.
     */
    public static StateHolder getInstance() {
        if (instance==null){
            instance = new StateHolder();
        }
        return instance;
    }

    private StateHolder() {
        this.state = d.g.b_2.f();
    }

    public d.c_2<StringPair> getState() {
        return this.state;
    }
}
