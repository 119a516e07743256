// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

/** Told when a target has been loaded. */
public abstract class FunctorOfVoidFromPointerOfTargetAndBool {
}
