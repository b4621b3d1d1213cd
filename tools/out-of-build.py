#!/usr/bin/env python3
"""Recomputes the list of first-commit files kept out of the build (a developer tool).

Clears the list in pom.xml (between BEGIN/END out-of-build), compiles (mvn -o compile, aapt
skipped: run `mvn generate-sources` once before), adds every file that fails, and repeats until
the build passes. Then writes the list, with each file's first compile error as its reason, into
README.md between the same markers. Usage: python3 tools/out-of-build.py
"""
import os, re, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM, README = os.path.join(ROOT, 'pom.xml'), os.path.join(ROOT, 'README.md')
BEGIN, END = '<!-- BEGIN out-of-build -->', '<!-- END out-of-build -->'
ERR = re.compile(r'^\[ERROR\] ' + re.escape(ROOT) +
                 r'/target/app-src/(\S+?\.(?:kt|java))(?:: \(\d+, \d+\)|:\[\d+,\d+\]) (.*)$'
                 r'(?:\n\[ERROR\]\s+symbol:\s+(.*))?', re.M)


def write_pom(files):
    s = open(POM).read()
    a, b = s.index(BEGIN), s.index(END)
    body = BEGIN + '\n' + ''.join('                    <exclude>%s</exclude>\n' % f for f in sorted(files))
    open(POM, 'w').write(s[:a] + body + '                    ' + s[b:])


def main():
    out, reasons = set(), {}
    write_pom(out)
    for _ in range(40):
        r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmaven.antrun.skip=true'], cwd=ROOT,
                           capture_output=True, text=True)
        if r.returncode == 0:
            break
        new = {}
        for m in ERR.finditer(r.stdout):
            if m.group(1) not in out:
                new.setdefault(m.group(1), m.group(2).strip() + (': ' + m.group(3).strip() if m.group(3) else ''))
        if not new:
            raise SystemExit('the build fails outside the sources:\n' + r.stdout[-3000:])
        out |= set(new)
        reasons.update(new)
        write_pom(out)
    s = open(README).read()
    a, b = s.index(BEGIN), s.index(END)
    lines = ''.join('- `%s`: %s\n' % (f, reasons[f].replace('`', "'")) for f in sorted(out))
    open(README, 'w').write(s[:a] + BEGIN + '\n' + lines + s[b:])
    print(len(out), 'files out of the build')


if __name__ == '__main__':
    main()
