// Stand-in for ezy update's IUpdateParser: turns the checker's text into an UpdateInfo.
package ezy.boost.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
