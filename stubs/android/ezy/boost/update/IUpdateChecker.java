// Stand-in for ezy update's IUpdateChecker: fetches the update description from url and passes it
// to agent.setInfo.
package ezy.boost.update;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
