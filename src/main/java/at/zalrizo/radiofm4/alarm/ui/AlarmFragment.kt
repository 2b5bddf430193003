/*
 * Shows and edits a single alarm, made up of a time, an on/off switch and seven weekday toggles.
 * User actions go through AlarmViewModel to the settings repository. Each emission of the setting
 * LiveData is copied into alarmModel and drawn into the views, then used to schedule or cancel the
 * system alarm through SupportAlarmManager. The view binding exists only between onCreateView and
 * onDestroyView. On every view creation the fragment also asks the user to exempt the app from
 * battery optimization if it is not already exempt.
 */
package at.zalrizo.radiofm4.alarm.ui

import android.annotation.TargetApi
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.alarm.models.AlarmModel
import at.zalrizo.radiofm4.alarm.util.AlarmReceiver
import at.zalrizo.radiofm4.alarm.util.SupportAlarmManager
import at.zalrizo.radiofm4.databinding.FragmentAlarmBinding

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class AlarmFragment : Fragment(), TimePickerDialog.OnTimeSetListener {
    private var _binding: FragmentAlarmBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so only
     * view-lifecycle code may call it.
     */
    private val binding get() = _binding!!
    lateinit var alarmViewModel: AlarmViewModel
    /**
     * Latest setting from the repository, assigned only in observeSettings; showTimePicker and
     * every update method assume at least one emission has arrived.
     */
    private lateinit var alarmModel: AlarmModel
    /**
     * Nullable; setAlarm and cancleAlarm use safe calls, so while it is null nothing is scheduled
     * or cancelled.
     */
    private var supportAlarmManager: SupportAlarmManager? = null

    /**
     * Request code sent with the battery-optimization prompt in checkIgnoringBatteryOptimizations.
     */
    private val IGNORE_OPTIMIZATION_REQUEST = 111

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_alarm, container, false)
        _binding = FragmentAlarmBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alarmViewModel = getViewModel()
        // Must run before observeSettings, because the first emission calls updateAlarm, and that
        // needs the manager to schedule anything.
        initAlarmManager()
        initTimePickerListener()
        initDayClickListeners()
        initEnabledSwitchListener()
        initRepeatListener()
        observeSettings()

        checkIgnoringBatteryOptimizations()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkIgnoringBatteryOptimizations() {
        val powerManager =
            requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager

        // The package name is written out here and in the prompt below. It must match the
        // application id, or the check and the prompt target another app.
        if (!powerManager.isIgnoringBatteryOptimizations("at.zalrizo.radiofm4")) {

            Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:at.zalrizo.radiofm4")
                startActivityForResult(this, IGNORE_OPTIMIZATION_REQUEST)
            }
        }
    }


    private fun observeSettings() {
        // Observed with viewLifecycleOwner, so callbacks stop once the view is gone and binding is
        // null. Every change, including ones this fragment writes itself, redraws the UI and
        // reschedules or cancels the alarm.
        alarmViewModel.setting.observe(viewLifecycleOwner, {
            alarmModel = it

            updateUiTime()
            updateUiDays()
            updateUiAlarmSwitch()

            updateAlarmInfo()

            updateAlarm()
        })
    }

    private fun initTimePickerListener() {
        binding.time.setOnClickListener { showTimePicker() }
    }

    private fun showTimePicker() {
        // Opens the dialog at the stored time, e.g. an alarm at 06:45 starts the picker at hour 6,
        // minute 45.
        val hourOfDay = alarmModel.alarmTime.hourOfDay().get()
        val minute = alarmModel.alarmTime.minuteOfHour().get()

        val timePickerDialog =
            TimePickerDialog(
                activity,
                this,
                hourOfDay,
                minute,
                DateFormat.is24HourFormat(activity)
            )
        timePickerDialog.show()
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        alarmViewModel.setAlarmTime(hourOfDay, minute)
        // Choosing a time also switches the alarm on.
        alarmViewModel.enableAlarmTimer(true)
    }

    private fun initAlarmManager() {
        supportAlarmManager = SupportAlarmManager(context)
    }

    private fun initEnabledSwitchListener() {
        // CompoundButton fires this only when the checked state really changes, so
        // updateUiAlarmSwitch writing back the same value does not call the view model again.
        binding.alarmSwitch.setOnCheckedChangeListener { _, isChecked ->
            alarmViewModel.enableAlarmTimer(isChecked)
            // A disabled alarm dims the day row and repeat toggle to half opacity but leaves them
            // clickable.
            binding.dayContainer.alpha = if (isChecked) 1f else 0.5f
            binding.repeat.alpha = if (isChecked) 1f else 0.5f
        }
    }

    private fun initRepeatListener() {
        // Only shows or hides the day row; the stored days are left as they are.
        binding.repeat.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.dayContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    private fun updateUiAlarmSwitch() {
        binding.alarmSwitch.isChecked = alarmModel.isEnabled
    }

    private fun updateUiTime() {
        binding.time.text = alarmModel.alarmTime.toString("HH:mm")
    }

    private fun updateUiDays() {
        // Repeat shows as on whenever at least one day is enabled; with zero days it is off and
        // the day row is hidden.
        val numberOfEnabledDays = alarmModel.repeatingDays.count { it.enabled }

        binding.repeat.isChecked = numberOfEnabledDays > 0
        binding.dayContainer.visibility = if (binding.repeat.isChecked) View.VISIBLE else View.GONE

        // Indices 0 to 6 map Monday to Sunday, so repeatingDays must hold at least seven entries
        // or this throws.
        binding.monday.updateState(alarmModel.repeatingDays[0].enabled)
        binding.tuesday.updateState(alarmModel.repeatingDays[1].enabled)
        binding.wednesday.updateState(alarmModel.repeatingDays[2].enabled)
        binding.thursday.updateState(alarmModel.repeatingDays[3].enabled)
        binding.friday.updateState(alarmModel.repeatingDays[4].enabled)
        binding.saturday.updateState(alarmModel.repeatingDays[5].enabled)
        binding.sunday.updateState(alarmModel.repeatingDays[6].enabled)
    }

    private fun updateAlarmInfo() {
        if (isEnabled()) {
            binding.icon setTint R.color.colorAccent

            binding.alarmInfo.visibility = View.VISIBLE

            if (!isRepeating()) {
                // Compares the full stored instant with now: if it has passed the text says
                // tomorrow, otherwise today.
                if (alarmModel.alarmTime.isBeforeNow) {
                    binding.alarmInfo.text =
                        getString(
                            R.string.alarm_clock_tomorrow,
                            alarmModel.alarmTime.toString("HH:mm")
                        )
                } else {
                    binding.alarmInfo.text = getString(
                        R.string.alarm_clock_today,
                        alarmModel.alarmTime.toString("HH:mm")
                    )
                }
            } else {

                val enabledDays = alarmModel.repeatingDays.filter { it.enabled }

                var infoText = ""

                enabledDays.forEachIndexed { index, day ->
                    when (day.day) {
                        0 -> infoText += getString(R.string.day_monday)
                        1 -> infoText += getString(R.string.day_tuesday)
                        2 -> infoText += getString(R.string.day_wednesday)
                        3 -> infoText += getString(R.string.day_thursday)
                        4 -> infoText += getString(R.string.day_friday)
                        5 -> infoText += getString(R.string.day_saturday)
                        6 -> infoText += getString(R.string.day_sunday)
                    }

                    // Every name but the last is followed by "., " and the last by " um " and the
                    // time; e.g. Monday and Friday at 07:30 give "<Monday>., <Friday> um 07:30",
                    // with the names taken from string resources.
                    if (enabledDays.lastIndex != index) {
                        infoText += "., "
                    } else {
                        infoText += " um ${alarmModel.alarmTime.toString("HH:mm")}"
                    }
                }

                binding.alarmInfo.text = infoText
            }
        } else {
            binding.icon setTint R.color.textBlue

            binding.alarmInfo.visibility = View.GONE
        }
    }

    /**
     * Resolves a color resource to a single-color ColorStateList and applies it as the image tint.
     */
    infix fun ImageView.setTint(colorRes: Int) {
        ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
        )
    }

    private fun initDayClickListeners() {
        binding.monday.setOnClickListener {
            // The box is flipped locally first, then its new state is written; the resulting
            // emission redraws all seven boxes from the model.
            binding.monday.updateState(!binding.monday.checked)
            dayClicked(0, binding.monday.checked)
        }

        binding.tuesday.setOnClickListener {
            binding.tuesday.updateState(!binding.tuesday.checked)
            dayClicked(1, binding.tuesday.checked)
        }

        binding.wednesday.setOnClickListener {
            binding.wednesday.updateState(!binding.wednesday.checked)
            dayClicked(2, binding.wednesday.checked)
        }

        binding.thursday.setOnClickListener {
            binding.thursday.updateState(!binding.thursday.checked)
            dayClicked(3, binding.thursday.checked)
        }

        binding.friday.setOnClickListener {
            binding.friday.updateState(!binding.friday.checked)
            dayClicked(4, binding.friday.checked)
        }

        binding.saturday.setOnClickListener {
            binding.saturday.updateState(!binding.saturday.checked)
            dayClicked(5, binding.saturday.checked)
        }

        binding.sunday.setOnClickListener {
            binding.sunday.updateState(!binding.sunday.checked)
            dayClicked(6, binding.sunday.checked)
        }
    }

    private fun isEnabled(): Boolean {
        return alarmModel.isEnabled
    }

    private fun isRepeating(): Boolean {
        return alarmModel.isRepeating
    }

    private fun dayClicked(dayNumber: Int, isDaySelected: Boolean) {
        alarmViewModel.setRepeatingDay(dayNumber, isDaySelected)
        // Any day change also turns the alarm on.
        alarmViewModel.enableAlarmTimer(true)
    }

    private fun updateAlarm() {
        Timber.d(alarmModel.nextAlarmDate.toString())
        // Set and cancel both use AlarmReceiver.ALARM_REQUEST_CODE, so each call replaces or
        // removes the same single alarm.
        if (alarmModel.isEnabled) {
            setAlarm(alarmModel.nextAlarmDate)
        } else {
            cancleAlarm()
        }
    }

    private fun setAlarm(alarmDateTime: DateTime) {
        supportAlarmManager?.setAlarm(alarmDateTime, AlarmReceiver.ALARM_REQUEST_CODE)
    }

    private fun cancleAlarm() {
        supportAlarmManager?.cancleAlarm(AlarmReceiver.ALARM_REQUEST_CODE)
    }
}
