#!/usr/bin/env python3
"""Build step before the compilers (run by maven-antrun in generate-sources).

1. Puts each AAR's classes.jar and libs/*.jar on the class paths: runtime AARs into target/classes,
   test-only AARs into target/test-classes (Maven puts no AAR on a class path).
2. Copies src/main/java into target/app-src, leaving out the files that the lists in excluded/ name
   (one path per line, relative to src/main/java; '#' starts a comment).
3. Compiles the resources with aapt and writes the R classes (build/android_res.py).
"""
import os, shutil, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')


def unzip_classes(aar, dest, stamps):
    stamp = os.path.join(stamps, os.path.basename(aar) + '.stamp')
    if os.path.exists(stamp) and os.path.exists(os.path.join(dest)) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.infolist():
                        if entry.filename.endswith('.class') or (not entry.is_dir() and not entry.filename.startswith('META-INF/') ) \
                                or entry.filename.startswith('META-INF/services/') or entry.filename.endswith('.kotlin_module'):
                            j.extract(entry, dest)
    open(stamp, 'w').close()


def aar_classes():
    stamps = os.path.join(TARGET, 'aar', 'stamps')
    os.makedirs(stamps, exist_ok=True)
    main_dir, test_dir = os.path.join(TARGET, 'aar', 'main'), os.path.join(TARGET, 'aar', 'test')
    main = set(os.listdir(main_dir)) if os.path.isdir(main_dir) else set()
    for name in sorted(main):
        unzip_classes(os.path.join(main_dir, name), os.path.join(TARGET, 'classes'), stamps)
    if os.path.isdir(test_dir):
        for name in sorted(set(os.listdir(test_dir)) - main):
            unzip_classes(os.path.join(test_dir, name), os.path.join(TARGET, 'test-classes'), stamps)


def excluded():
    names = set()
    folder = os.path.join(BASE, 'excluded')
    for lst in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        for line in open(os.path.join(folder, lst), encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                names.add(line)
    return names


def clear_app_classes():
    """Removes the classes compiled from the project's own sources: kotlinc and javac don't delete
    the class of a file that has left the build (AAR classes in the same folder stay)."""
    classes = os.path.join(TARGET, 'classes')
    for sub in ('unnamed', 'gr', os.path.join('com', 'valnevik'), os.path.join('com', 'pribelix'),
                os.path.join('com', 'salesforce'), os.path.join('com', 'kontakt')):
        shutil.rmtree(os.path.join(classes, sub), ignore_errors=True)


def sync_sources():
    src, dest = os.path.join(BASE, 'src', 'main', 'java'), os.path.join(TARGET, 'app-src')
    skip = excluded()
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in skip:
                wanted.add(rel)
    for root, _, files in os.walk(dest):
        for f in files:
            path = os.path.join(root, f)
            if os.path.relpath(path, dest) not in wanted:
                os.remove(path)
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dest, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
    print(f'android.py: {len(wanted)} source files in the build, {len(skip)} listed in excluded/')


if __name__ == '__main__':
    aar_classes()
    clear_app_classes()
    sync_sources()
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'android_res.py')):
        import android_res
        android_res.build(BASE, TARGET)
