// Stand-in for ezy update's ICheckAgent: the checker hands the fetched update description to it,
// at any time and from any thread; the update flow goes on from there.
package ezy.boost.update;

public interface ICheckAgent {
    void setInfo(String info);
}
