/*
 * A drawing document: an ordered list of pages that reports changes to that list as "pages"
 * property events. DocUtils saves and loads it as XML.
 */
package flush.doc;

import flush.geom.LengthUnit;
import flush.geom.TextNode;
import flush.geom.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdesktop.beans.AbstractBean;
import org.joshy.util.u;

public class DesignerDoc extends AbstractBean implements Iterable {
    List<Page> pages;
    PageMetrics metrics;

    public DesignerDoc() {
        pages = new ArrayList<Page>();
        // A new document starts with one page, so getPage(0) works right away; Viewer relies on
        // this.
        addPage(new Page());
    }

    public List<Page> getPages() {
        return pages;
    }
    
    public Page getPage(int page) {
        // After clear, this throws IndexOutOfBoundsException until a page is added again.
        return pages.get(page);
    }

    public void addPage(Page page) {
        pages.add(page);
        // With a null old value, PropertyChangeSupport always sends the event, even though the
        // list object itself is unchanged.
        firePropertyChange("pages", null, getPages());
    }

    public void setPages(List<Page> pages) {
        // The argument is copied before clearing. If the caller passes getPages() itself, clearing
        // first would empty the source before addAll.
        pages = new ArrayList<Page>(pages);
        this.pages.clear();
        this.pages.addAll(pages);
        firePropertyChange("pages", null, getPages());
    }

    public void clear() {
        pages.clear();
        firePropertyChange("pages", null, getPages());
    }

    public Iterator iterator() {
        return pages.iterator();
    }

    public PageMetrics getDefaultPageMetrics() {
        return metrics;
    }

    public static void main(String ... args) throws FileNotFoundException {
        u.p("This is a test of saving and loading a multiple page document");
        DesignerDoc doc = new DesignerDoc();
        // Removes the default page so the saved document holds exactly the two pages added below.
        doc.clear();
        
        Page page = new Page();
        page.getMetrics().setWidth(new LengthUnit(Unit.Pixels,800));
        page.getLayer(0).addNode(new TextNode("A Text Node"));
        doc.addPage(page);
        
        page = new Page();
        // This width is in inches, so the printout shows whether the unit survives saving and
        // loading.
        page.getMetrics().setWidth(new LengthUnit(Unit.Inches,800));
        doc.addPage(page);
        
        DocUtils.save(new FileOutputStream(new File("deleteme.xml")), doc);
        doc = DocUtils.open(new FileInputStream(new File("deleteme.xml")));
        u.p("got back a doc: " + doc);
        u.p("First page = " + doc.getPages().get(0));
        u.p("Second page = " + doc.getPages().get(1));
        u.p("second page width = " + doc.getPages().get(1).getMetrics().getWidth());
    }
}
