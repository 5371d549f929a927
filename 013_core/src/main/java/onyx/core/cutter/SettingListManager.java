package onyx.core.cutter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import onyx.framework.utils.ErrorLog;

/**
 * Keeps a cutter's list of job or layer settings in a file in the cutter's folder. The list is
 * read when first asked for; a cutter without kept settings starts with one made by the cutter.
 */
abstract class SettingListManager
{
    protected final ICutter cutter;
    private final String fileName;
    private List<ICutterSetting> settings;

    SettingListManager(ICutter cutter, String fileName)
    {
        this.cutter = cutter;
        this.fileName = fileName;
    }

    /** @return a new setting of the cutter's kind */
    abstract ICutterSetting createSetting();

    /** @return a copy of the list */
    synchronized Collection<ICutterSetting> list()
    {
        return new ArrayList<ICutterSetting>(settings());
    }

    synchronized void add(ICutterSetting setting)
    {
        settings().add(setting);
    }

    synchronized void remove(ICutterSetting setting)
    {
        settings().remove(setting);
    }

    /** Writes the list into the cutter's folder (nothing is written for a cutter without one). */
    synchronized void save() throws IOException
    {
        File store = cutter.getStore();
        if (store == null || settings == null)
            return;
        store.mkdirs();
        AbstractCutterSetting.save(new ArrayList<ICutterSetting>(settings), new File(store, fileName));
    }

    private List<ICutterSetting> settings()
    {
        if (settings == null)
        {
            settings = read();
            if (settings == null)
            {
                settings = new ArrayList<ICutterSetting>();
                settings.add(createSetting());
            }
        }
        return settings;
    }

    /** @return the settings kept in the cutter's folder; null when none are kept or they cannot be read */
    private List<ICutterSetting> read()
    {
        File store = cutter.getStore();
        File file = store == null ? null : new File(store, fileName);
        if (file == null || !file.isFile())
            return null;
        try
        {
            List<ICutterSetting> list = new ArrayList<ICutterSetting>();
            for (Object o : (Collection<?>) AbstractCutterSetting.load(file))
                list.add((ICutterSetting) o);
            return list;
        }
        catch (IOException | ClassCastException e)
        {
            ErrorLog.getInstance().logError("Cannot read the cutter settings " + file + ": " + e.getMessage());
            return null;
        }
    }
}
