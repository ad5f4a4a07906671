/*
 * A group of work items run together, linked to parent continuations that must come first. The
 * constructor records each item's ID in list order and builds allIds from every parent's allIds
 * followed by its own IDs, so IDs accumulate down the chain. enqueue hands an EnqueueTask to the
 * work manager's task executor while enqueued is false and keeps the task's operation. Only
 * markEnqueued sets that flag. hasCycle walks the parent graph depth first and reports a cycle
 * when any ID on the current path appears among a continuation's direct parents' IDs.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkContinuation extends AbstractWorkContinuation {

    private static final String TAG = WorkLogger.createTag("WorkContinuationImpl");

    /**
     * The work manager whose task executor enqueues this continuation.
     */
    private final WorkManagerCore workManagerImpl;

    /**
     * The name of this work continuation, might be {@code null}.
     */
    private final String name;

    /**
     * The {@link WorkPolicy} of this continuation.
     */
    private final WorkPolicy existingWorkPolicy;

    /**
     * The List of work we are continuing.
     */
    private final List<? extends WorkItem> work;

    /**
     * The IDs of every {@link WorkItem} in this {@link WorkContinuation}, in list order.
     */
    private final List<String> workIds;

    /**
     * The IDs of every {@link WorkItem} upstream of this {@link WorkContinuation} including
     * IDs in {@link #workIds}.
     */
    private final List<String> allIds;

    /**
     * The WorkContinuations which should occur before this continuation.
     */
    private final List<WorkContinuation> parents;

    /**
     * A flag which is {@code true} if this WorkContinuation has been enqueued.
     */
    private boolean enqueued;

    /**
     * The operation returned by enqueueing this WorkContinuation.
     */
    private WorkOperation future;

    public WorkContinuation(WorkManagerCore workManagerImpl,
                            List<? extends WorkItem> work) {
        // An unnamed continuation with the KEEP policy and no parents.
        this(workManagerImpl, null, WorkPolicy.KEEP, work, null);
    }

    public WorkContinuation(WorkManagerCore workManagerImpl,
                            String name,
                            WorkPolicy existingWorkPolicy,
                            List<? extends WorkItem> work) {
        // Named variant, still without parents.
        this(workManagerImpl, name, existingWorkPolicy, work, null);
    }

    public WorkContinuation(WorkManagerCore workManagerImpl,
                            String name,
                            WorkPolicy existingWorkPolicy,
                            List<? extends WorkItem> work,
                            List<WorkContinuation> parents) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = work;
        this.parents = parents;
        this.workIds = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();
        // Parents' allIds come first, so allIds runs from upstream down to this continuation's own
        // IDs; an ID reached through two parents appears twice, since a List keeps duplicates.
        if (parents != null) {
            for (WorkContinuation parent : parents) {
                allIds.addAll(parent.allIds);
            }
        }
        // work must be non-null, since its size is read above; an empty list gives an empty
        // workIds and an allIds made only of parent IDs.
        for (int i = 0; i < work.size(); i++) {
            String id = work.get(i).getIdString();
            workIds.add(id);
            allIds.add(id);
        }
    }

    public WorkOperation enqueue() {
        // enqueued is read here but set only through markEnqueued, so repeated calls before that
        // point each execute a new EnqueueTask and overwrite future.
        if (!enqueued) {
            EnqueueTask runnable = new EnqueueTask(this);
            workManagerImpl.getTaskExecutor().execute(runnable);
            future = runnable.getOperation();
        } else {
            // Already enqueued: the IDs are logged and the stored operation is returned, which is
            // null if markEnqueued ran without an earlier enqueue here.
            WorkLogger.get().warning(
                    TAG,
                    "Already enqueued work ids ("
                            + TextUtils.join(", ", workIds) + ")");
        }
        return future;
    }

    public WorkPolicy getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public List<String> getIds() {
        // Returns the internal list itself, so callers share it rather than getting a copy.
        return workIds;
    }

    public String getName() {
        return name;
    }

    public List<WorkContinuation> getParents() {
        return parents;
    }

    public List<? extends WorkItem> getWork() {
        return work;
    }

    public WorkManagerCore getWorkManagerImpl() {
        return workManagerImpl;
    }

    /**
     * Starts the walk with an empty path set, beginning at this continuation.
     */
    public boolean hasCycle() {
        return detectCycle(this, new HashSet<String>());
    }

    private static boolean detectCycle(WorkContinuation continuation,
                                       Set<String> prerequisiteIds) {
        // The path set holds the IDs of every continuation on the current walk, from the start up
        // to this one.
        prerequisiteIds.addAll(continuation.getIds());
        Set<String> ids = getPrerequisiteIds(continuation);
        // Example: if C has ID x and its parent P also lists x, then at C the path holds x and P's
        // IDs include x, so the result is true.
        for (String id : prerequisiteIds) {
            if (ids.contains(id)) {
                return true;
            }
        }
        List<WorkContinuation> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuation parent : parents) {
                if (detectCycle(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }
        // Backtracks by dropping this continuation's IDs, so each sibling branch is checked only
        // against its own path.
        prerequisiteIds.removeAll(continuation.getIds());
        return false;
    }

    /**
     * Looks only at direct parents and unions their workIds rather than their allIds; no parents
     * gives an empty set.
     */
    public static Set<String> getPrerequisiteIds(WorkContinuation continuation) {
        Set<String> ids = new HashSet<>();
        List<WorkContinuation> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuation parent : parents) {
                ids.addAll(parent.getIds());
            }
        }
        return ids;
    }

    public boolean isEnqueued() {
        return enqueued;
    }

    /**
     * This is the only place that sets enqueued, and nothing here sets it back to false.
     */
    public void markEnqueued() {
        enqueued = true;
    }
}
