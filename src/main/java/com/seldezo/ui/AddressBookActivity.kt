/*
 * Builds a sectioned, fast-scrollable contact list and runs the photo loader that its rows use.
 * populateList sorts contacts into recent rows, Seldezo-user rows and remaining rows, and adds
 * header rows with matching Section records. It passes both to applyList, which creates or refills
 * a SectionedAdapter and shows or hides the empty text. SectionedAdapter answers fast-scroll
 * queries from the Section positions. The photo loader runs from onCreate to onDestroy, and its
 * cache is resized on create and on every layout change.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.TextView
import com.seldezo.R
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.core.CoreServices
import com.seldezo.platform.StringUtils
import com.seldezo.platform.addressbook.ContactImageLoader
import com.seldezo.util.Compare
import java.text.Normalizer

abstract class AddressBookActivity : SeldezoActivity(), AddressBookContactItem.ContactInviteListener {
    @JvmField
    protected val photoManager = ContactImageLoader(PHOTO_CACHE_SIZE)

    private fun updatePhotoCacheSize() {
        val photoSize = ViewUtils.getDimension(R.dimen.contact_picture_height_large)
        // The size is the screen-to-photo ratio, rounded up and doubled: a screen size of 1920
        // with photos of 100 gives (1920 + 99) * 2 / 100 = 40. Without a positive photo height,
        // the size is 20.
        val cacheSize = if (photoSize > 0) {
            // Enough photos for two screens of rows
            val screenSize = StringUtils.getScreenSize(this)
            (screenSize + photoSize - 1) * 2 / photoSize
        } else 20
        photoManager.setCacheSize(cacheSize)
    }

    override fun finishTask() {
        // A subclass whose isBackHandled returns true keeps the task from being finished here.
        if (!isBackHandled()) super.finishTask()
    }

    /**
     * Invites take the same path as clicks, and the default onContactClick does nothing.
     */
    override fun onInvite(contact: AddressBookContact) = onContactClick(contact)

    open fun onContactClick(contact: AddressBookContact) {
    }

    override fun onPhoneLayoutChanged() {
        updatePhotoCacheSize()
        super.onPhoneLayoutChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoManager.start()
        updatePhotoCacheSize()
    }

    override fun onDestroy() {
        super.onDestroy()
        photoManager.stop()
    }

    /**
     * Rows are laid out in order: recent contacts, then Seldezo users not already listed as recent,
     * then everyone else. Each header is an AddressBookContactItem built from a title, and its Section records
     * that header's index in items. A null list view leaves everything untouched.
     */
    fun populateList(
        listView: ListView?,
        textEmpty: TextView?,
        contacts: List<AddressBookContact>,
        recentUsers: List<AddressBookContact>,
        fastScroll: Boolean,
        photoManager: ContactImageLoader
    ) {
        if (listView == null) return
        // Any adapter that is not a SectionedAdapter becomes null here, so applyList builds a new
        // one.
        var adapter = ViewUtils.getAdapter(listView) as? SectionedAdapter
        listView.isFastScrollEnabled = fastScroll
        listView.isFastScrollAlwaysVisible = fastScroll
        val items = ArrayList<ListAdapter.Item>(contacts.size)
        val sections = ArrayList<Section>()
        val lm = CoreServices.accessors.getLanguageManager()
        val bookRecent = ArrayList<AddressBookContact>()
        val shortTitle = lm.getString("address_book_contacts_fast_scroll_short_title")
        // Recent and Seldezo headers are added whether or not fastScroll is set; only the letter
        // headers depend on it.
        if (recentUsers.isNotEmpty()) {
            val recentTitle = lm.getString("add_contact_import_recent")
            // A header's position is items.size just before the header is added, which is its own
            // row index. Positions therefore rise in order, as getSectionForPosition expects.
            sections.add(Section(recentTitle, items.size, shortTitle))
            items.add(AddressBookContactItem(recentTitle))
            for (contact in recentUsers) {
                val item = AddressBookContactItem(applicationContext, contact, photoManager)
                item.setListener(this)
                items.add(item)
                bookRecent.add(contact)
            }
        }
        val seldezoTitle = lm.getString("add_contact_import_seldezo")
        val bookSeldezo = ArrayList<AddressBookContact>()
        for (contact in contacts) {
            if (!contact.isSeldezoUser()) continue
            // Recent and address book entries may be the same person, so a Seldezo user matching any
            // recent contact is left out.
            if (!contact.matchesAny(bookRecent)) bookSeldezo.add(contact)
        }
        if (bookSeldezo.isNotEmpty()) {
            sections.add(Section(seldezoTitle, items.size, shortTitle))
            items.add(AddressBookContactItem(seldezoTitle))
            for (contact in bookSeldezo) {
                val item = AddressBookContactItem(applicationContext, contact, photoManager)
                item.setListener(this)
                items.add(item)
            }
        }
        var lastSection = ""
        for (contact in contacts) {
            if (contact.isSeldezoUser()) continue
            val item = AddressBookContactItem(applicationContext, contact, photoManager)
            // A letter header is added only when the label changes, so contacts ordered by name
            // get one header per letter. Names with no label fall under the header above them.
            // With fastScroll off, no letter headers are made.
            val section = sectionLabel(item, lastSection)
            if (section != null && fastScroll) {
                lastSection = section
                sections.add(Section(section, items.size))
                items.add(AddressBookContactItem(lastSection))
            }
            item.setListener(this)
            items.add(item)
        }
        applyList(listView, textEmpty, items, adapter, sections.toTypedArray())
    }

    /**
     * Labels a name '#' when it equals the contact's phone number, '&' when it starts with a
     * non-letter, and otherwise with its upper-case first letter. Returns null for an empty name
     * or for a label equal to currentSection.
     */
    private fun sectionLabel(item: AddressBookContactItem, currentSection: String?): String? {
        var nextSection: String? = null
        val name = item.getDisplayName()
        if (StringUtils.isEmpty(name)) return null
        val contact = item.getContact3()
        if (contact != null && contact.getPhoneNumber() != null && name == contact.getPhoneNumber()) {
            nextSection = SECTION_NUMERIC
        } else if (!Character.isLetter(name[0])) {
            nextSection = SECTION_OTHER
        } else {
            // NFD splits an accented letter into its base letter and combining marks, and the
            // regex drops the marks, so "É" becomes "E".
            val letter = Normalizer.normalize(
                StringUtils.toUpperCase(name.take(1)),
                Normalizer.Form.NFD
            ).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            nextSection = letter
        }
        return if (currentSection != nextSection) nextSection else null
    }

    private fun applyList(
        list: ListView,
        textEmpty: TextView?,
        items: ArrayList<ListAdapter.Item>,
        adapter: SectionedAdapter?,
        sections: Array<Section>
    ) {
        if (adapter == null) {
            val data = SectionedAdapter(sections)
            data.setItems(items)
            list.setAdapter(data)
        } else {
            adapter.setItems(items)
            adapter.setSections(sections)
            adapter.notifyDataSetChanged()
        }
        // Header rows count as items, so the list is empty only when contacts and recentUsers are
        // both empty.
        val empty = items.isEmpty()
        if (textEmpty != null) {
            if (textEmpty.visibility != View.VISIBLE && empty)
                textEmpty.visibility = View.VISIBLE
            else if (textEmpty.visibility != View.GONE && !empty)
                textEmpty.visibility = View.GONE
        }
        if (list.visibility != View.GONE && empty) list.visibility = View.GONE
        else if (list.visibility != View.VISIBLE && !empty) list.visibility = View.VISIBLE
    }

    open fun isBackHandled(): Boolean = false

    /**
     * Maps between header rows and section indexes for fast scroll. The sections must be in
     * ascending position order.
     */
    class SectionedAdapter(private var sections: Array<Section>) : ListAdapter(),
        SectionIndexer {

        /**
         * Reads a Section's position, or takes an Int as it is, so sections can be searched by row
         * index; any other value counts as 0.
         */
        private val comparator = Compare { obj1, obj2 ->
            val a = when (obj1) {
                is Section -> obj1.position
                is Int -> obj1
                else -> 0
            }
            val b = when (obj2) {
                is Section -> obj2.position
                is Int -> obj2
                else -> 0
            }
            if (a == b) 0 else if (a < b) -1 else 1
        }

        override fun getSections() = sections

        override fun getPositionForSection(section: Int): Int {
            return if (0 <= section && section < sections.size) sections.get(section)
                .position else 0
        }

        /**
         * Returns the last section whose header is at or before the row. With headers at 0, 5 and
         * 12, row 7 first finds index 2 and steps back to 1, while row 5 matches index 1 exactly.
         */
        override fun getSectionForPosition(position: Int): Int {
            if (sections.isEmpty()) return 0
            // Rows up to the first header give section 0, and rows past the last header give the
            // last section, so indexOfFirst below always finds a match.
            if (position <= sections[0].position) return 0
            if (position > sections.last().position) return sections.size - 1
            var s = sections.indexOfFirst { comparator.compare(it, position) >= 0 }
            if (s < 1) s = 0
            else if (s > sections.size) s = sections.size - 1
            else if (sections[s].position != position) s--
            return s
        }

        fun setSections(sections: Array<Section>) {
            this.sections = sections
        }
    }

    /**
     * position is the header row's index in the adapter's items. shortName defaults to name, which
     * is what letter sections use.
     */
    class Section(val name: String, val position: Int, val shortName: String = name) {
        /**
         * The fast scroll overlay shows toString, so the recent and Seldezo sections display the
         * short title.
         */
        override fun toString() = shortName
    }

    companion object {
        private const val PHOTO_CACHE_SIZE = 10
        private const val SECTION_NUMERIC = "#"
        private const val SECTION_OTHER = "&"
    }
}
