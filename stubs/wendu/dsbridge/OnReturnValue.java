// Stand-in for DSBridge-Android (wendu.dsbridge): receives a page handler's return value.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
