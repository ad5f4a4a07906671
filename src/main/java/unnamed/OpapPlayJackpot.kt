/*
 * Loads the jackpot summary through the repository, maps it into a screen model, and shows it in
 * Compose. The use case turns any exception into null, and the mapper turns null into a failed
 * model. The screen shows a loading text until the LiveData has a value, then a failure text, or
 * the rows of the jackpots followed by a total row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.jackpot.model.RemoteOpapPlayJackpotSummaryModel
import gr.dorberen.store.ui.opapplay.jackpot.OpapPlayJackpotViewModel

/** The venue's jackpots: what each paid and to how many winners, and their total. */
class GetOpapPlayJackpotSummaryUseCase(private val repository: OpapPlayRepository) {
    /**
     * Any Exception thrown by the repository gives null, as does a null summary, and the mapper
     * reports both as a failure.
     */
    suspend operator fun invoke(): RemoteOpapPlayJackpotSummaryModel? = try {
        repository.getJackpotSummary()
    } catch (e: Exception) {
        null
    }
}

/** A jackpot's line: its name, winners and amount. */
data class OpapPlayJackpotUiItem(val name: String, val winners: Long, val amount: String)

/** The jackpots screen's model; failed when the summary could not be had. */
data class OpapPlayJackpotsUiModel(
    val jackpots: List<OpapPlayJackpotUiItem> = emptyList(),
    val totalWinners: Long = 0,
    val totalAmount: String = "",
    val failed: Boolean = false,
)

/** Amounts come in cents; the jackpots in their order. */
class OpapPlayJackpotsUiMapper {
    fun map(summary: RemoteOpapPlayJackpotSummaryModel?): OpapPlayJackpotsUiModel {
        // A missing summary gives an empty model with failed set, no jackpots and an empty total.
        summary ?: return OpapPlayJackpotsUiModel(failed = true)
        return OpapPlayJackpotsUiModel(
            jackpots = summary.perJackpot.orEmpty().sortedBy { it.order ?: Long.MAX_VALUE }.map {
                // The name falls back to the type, then to an empty string. The amount in cents is
                // divided by 100.0 before formatting, so 12345 becomes 123.45.
                OpapPlayJackpotUiItem(it.name ?: it.type.orEmpty(), it.winners ?: 0, ((it.amount ?: 0) / 100.0).formatAmountWithEuro())
            },
            totalWinners = summary.total?.winners ?: 0,
            totalAmount = ((summary.total?.amount ?: 0) / 100.0).formatAmountWithEuro(),
        )
    }
}

/** The jackpot screens' title and navigation icon. */
object AppResources {
    val jackpotTitle: Int = R.string.opap_play_jackpots_title
    val navigationIcon: Int = R.drawable.ic_back
}

/** View binding of res/layout/fragment_opap_play_jackpot.xml: the jackpots' Compose content. */
class FragmentOpapPlayJackpotBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOpapPlayJackpotBinding = bind(inflater.inflate(R.layout.fragment_opap_play_jackpot, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentOpapPlayJackpotBinding(view, view.findViewById(R.id.composeView))
    }
}

/** The jackpots: each one's winners and amount, the total, and the way back. */
@Composable
fun OpapPlayJackpotScreen(viewModel: OpapPlayJackpotViewModel) {
    // Null until the LiveData emits, which the screen shows as loading.
    val model by viewModel.jackpots.observeAsState()
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.opap_play_jackpots_title), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Copied into a local so the null and failed checks can smart-cast the delegated value.
        val current = model
        when {
            current == null -> Text(stringResource(R.string.opap_play_loading))
            current.failed -> Text(stringResource(R.string.opap_play_jackpots_failed))
            else -> {
                // The winners count goes into a formatted string resource as its argument, and the
                // total row uses the same format.
                current.jackpots.forEach { JackpotRow(it.name, stringResource(R.string.opap_play_jackpot_winners, it.winners), it.amount) }
                JackpotRow(stringResource(R.string.opap_play_jackpots_total), stringResource(R.string.opap_play_jackpot_winners, current.totalWinners), current.totalAmount)
            }
        }
        TextButton(onClick = viewModel::emitNavigateUp) { Text(stringResource(R.string.opap_play_back)) }
    }
}

@Composable
private fun JackpotRow(name: String, winners: String, amount: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Column {
            Text(name, fontWeight = FontWeight.Bold)
            Text(winners)
        }
        Text(amount, fontWeight = FontWeight.Bold)
    }
}
