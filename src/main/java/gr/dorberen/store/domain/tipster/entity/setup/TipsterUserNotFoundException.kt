/*
 * IOException subtype with no message, so this case can be told apart by its type.
 */
package gr.dorberen.store.domain.tipster.entity.setup

import java.io.IOException

class TipsterUserNotFoundException : IOException()
