// Stand-in for the framework's task type (base of the app's request interface).
package task;

public interface Task {
}
