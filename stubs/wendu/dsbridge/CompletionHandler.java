// Stand-in for DSBridge-Android (wendu.dsbridge): the handle an asynchronous bridge method answers through.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
