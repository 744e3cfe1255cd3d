// Stand-in for the Play services tasks OnFailureListener: told the exception a Task failed with.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
