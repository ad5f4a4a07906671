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
    """The paths a list names ('path  # why' pins a path: it stays listed for good)."""
    return [l.split('#', 1)[0].strip() for l in open(path) if l.split('#', 1)[0].strip()] if os.path.exists(path) else []


def pinned(path):
    return {l.split('#', 1)[0].strip() for l in open(path) if '#' in l and l.split('#', 1)[0].strip()} if os.path.exists(path) else set()


def comments(path):
    return [l for l in open(path) if l.startswith('#')] if os.path.exists(path) else []


def write(path, files):
    pins = {l.split('#', 1)[0].strip(): l for l in open(path) if '#' in l and l.split('#', 1)[0].strip()} if os.path.exists(path) else {}
    head = comments(path)
    open(path, 'w').write(''.join(head) + ''.join(pins.get(f, f + '\n') for f in sorted(set(files))))


def area(cache={}):
    if not cache:
        tsv = os.path.join(BASE, '..', 'shared', 'area-files.tsv')
        for line in open(tsv) if os.path.exists(tsv) else []:
            path, name = line.rstrip('\n').split('\t')
            cache[path.replace('src/main/java/', '', 1)] = name.replace('+', '-')
    return cache


def refresh(names, home, keep, mvn):
    """Takes in every file of home (path -> list) that is not in keep, compiles, and puts back each
    file with an error until the build passes. Returns the files put back after the first round:
    they may have failed only through another file's errors."""
    for n in names:
        write(f'excluded/{n}.txt', [f for f in read(f'excluded/{n}.txt') if f in keep] if os.path.exists(f'excluded/{n}.txt') else [])
    later = set()
    for it in range(100):
        r = subprocess.run(mvn + ['-B', '-o', '-q', 'compile'], capture_output=True, text=True)
        bad = set(ERR.findall(r.stdout)) - keep
        print(f'round {it}: exit {r.returncode}, {len(bad)} files with errors', flush=True)
        if r.returncode == 0:
            return later
        if not bad:
            sys.stdout.write(r.stdout[-4000:])
            sys.exit('the build failed without a file to put back')
        for f in bad:
            n = home.get(f)
            if n is None:  # a file that no list of these held goes to its area's list
                n = area().get(f, 'core')
                home[f] = n
            keep.add(f)
            if it > 0:
                later.add(f)
            with open(f'excluded/{n}.txt', 'a') as out:
                out.write(f + '\n')
    sys.exit('no green build after 100 rounds')


def main():
    names = sys.argv[1:] or [f[:-4] for f in sorted(os.listdir('excluded')) if f.endswith('.txt')]
    home, keep = {}, set()
    for n in names:
        for f in read(f'excluded/{n}.txt'):
            home[f] = n
        keep |= pinned(f'excluded/{n}.txt')
    listed = len(home)
    mvn = os.environ.get('MVN', 'mvn').split()
    stay = set(keep)
    retry = refresh(names, home, stay, mvn)
    while retry:  # a second chance for the files that only followed others out
        saved = {n: open(f'excluded/{n}.txt').read() for n in names}
        trial = stay - retry
        again = refresh(names, home, trial, mvn)
        if not trial <= stay:  # a file that was in came out with them: keep the first result
            for n, text in saved.items():
                open(f'excluded/{n}.txt', 'w').write(text)
            refresh(names, home, set(stay), mvn)
            break
        if len(trial) >= len(stay):  # nothing more came in
            break
        stay, retry = trial, again & retry
    for n in names:
        p = f'excluded/{n}.txt'
        write(p, read(p))
    print(f'{listed - len(stay)} files came in, {len(stay)} stay listed')


if __name__ == '__main__':
    main()
