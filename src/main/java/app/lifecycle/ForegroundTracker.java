/*
 * Read-only foreground query plus listener registration.
 */
package app.lifecycle;

public interface ForegroundTracker {

    
    public boolean isForeground();

    
    public void addListener(ForegroundListener listener);

    
}
