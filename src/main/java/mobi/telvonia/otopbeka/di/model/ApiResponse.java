package mobi.telvonia.otopbeka.di.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server's status envelope. Every field is a raw string ("true"/"false" for
 * the flags) and stays null when its key is absent from the response.
 */
public class ApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
