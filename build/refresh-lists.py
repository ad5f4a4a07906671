#!/usr/bin/env python3
"""Brings into the build every listed file that now compiles.

Usage: build/refresh-lists.py [list ...]   (names of excluded/<list>.txt; none means all lists)

Takes the named lists' files into the build, compiles (mvn compile), puts each file that shows an
error back on its list, and repeats until the build passes. MVN (default: mvn) runs Maven.
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(BASE)
ERR = re.compile(r'\[ERROR\] (?:file://)?' + re.escape(os.path.join(BASE, 'target', 'app-src')) + r'/([^:\s\[]+?\.(?:kt|java))[:\[]')


def read(path):
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')] if os.path.exists(path) else []


def comments(path):
    return [l for l in open(path) if l.startswith('#')] if os.path.exists(path) else []


def write(path, files):
    head = comments(path)
    open(path, 'w').write(''.join(head) + ''.join(f + '\n' for f in sorted(set(files))))


def area(cache={}):
    if not cache:
        tsv = os.path.join(BASE, '..', 'shared', 'area-files.tsv')
        for line in open(tsv) if os.path.exists(tsv) else []:
            path, name = line.rstrip('\n').split('\t')
            cache[path.replace('src/main/java/', '', 1)] = name.replace('+', '-')
    return cache


def main():
    names = sys.argv[1:] or [f[:-4] for f in sorted(os.listdir('excluded')) if f.endswith('.txt')]
    home = {}
    for n in names:
        for f in read(f'excluded/{n}.txt'):
            home[f] = n
    keep = {f for f in home if f in ('unnamed/StickyLazyListIntervalContent.kt', 'unnamed/Unit.kt', 'unnamed/ValueTriple.kt',
                                         'unnamed/LoadingState.kt')}
    for n in names:
        write(f'excluded/{n}.txt', [f for f in home if home[f] == n and f in keep])
    mvn = os.environ.get('MVN', 'mvn').split()
    for it in range(100):
        r = subprocess.run(mvn + ['-B', '-o', '-q', 'compile'], capture_output=True, text=True)
        bad = set(ERR.findall(r.stdout)) - keep
        print(f'round {it}: exit {r.returncode}, {len(bad)} files with errors', flush=True)
        if r.returncode == 0:
            break
        if not bad:
            sys.stdout.write(r.stdout[-4000:])
            sys.exit('the build failed without a file to put back')
        for f in bad:
            n = home.get(f)
            if n is None:  # a file that no list of these held goes to its area's list
                n = area().get(f, 'core')
                home[f] = n
            keep.add(f)
            with open(f'excluded/{n}.txt', 'a') as out:
                out.write(f + '\n')
    for n in names:
        p = f'excluded/{n}.txt'
        write(p, read(p))
    print(f'{len(home) - len(keep)} files came in, {len(keep)} stay listed')


if __name__ == '__main__':
    main()
